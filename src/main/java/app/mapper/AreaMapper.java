/*
 * Moves area data between the UI model and the stored entity in both directions, with one static
 * method per direction. toEntity replaces a null name or amount due with an empty string and turns
 * the model's integer spot flag into a boolean. toModel turns that boolean back into 1 or 0 and
 * rebuilds a spot range only when both stored bounds are present. A round trip therefore
 * normalises data: a spot flag of 2 becomes false and then 0.
 */
package app.mapper;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.Area;

/**
 * Converts areas between the UI model and the stored entity. The model's spot range is stored as
 * its two bounds, spotRangeMin and spotRangeMax.
 */
public final class AreaMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static Area toEntity(pl.selvario.text2park.enforcer.model.ui.model.Area area) {
            Intrinsics.checkParameterIsNotNull(area, "area");
            Area entity = new Area();
            entity.setAreaId(area.getAreaId());
            String name = area.getName();
            if (name == null) {
                name = "";
            }
            entity.setName(name);
            entity.setLatitude(area.getLatitude());
            entity.setLongitude(area.getLongitude());
            String amountDue = area.getAmountDue();
            entity.setAmountDue(amountDue != null ? amountDue : "");
            Integer isSpotEnabled = area.getIsSpotEnabled();
            // Only the value 1 counts as enabled; 0, 2 or null all store false.
            entity.setIsSpotEnabled(isSpotEnabled != null && isSpotEnabled.intValue() == 1);
            Boolean spotsEnabled = entity.getIsSpotEnabled();
            // Reads the flag back from the entity, so the branch below tests what was actually
            // stored.
            Intrinsics.checkExpressionValueIsNotNull(spotsEnabled, "areaDB.isSpotEnabled");
            // the spot range is only copied when spots are enabled
            if (spotsEnabled.booleanValue()) {
                // When spots are disabled, spotRangeMin and spotRangeMax keep their defaults, and
                // toModel will then produce no spot range.
                Pair<Integer, Integer> spotRangeBounds = area.getSpotRangeBounds();
                entity.setSpotRangeMin(spotRangeBounds != null ? spotRangeBounds.getFirst() : null);
                // Bounds are fetched again for the maximum; if getSpotRangeBounds returns null,
                // both stored bounds are null.
                spotRangeBounds = area.getSpotRangeBounds();
                entity.setSpotRangeMax(spotRangeBounds != null ? spotRangeBounds.getSecond() : null);
            }
            return entity;
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.Area toModel(Area areaDB) {
            Intrinsics.checkParameterIsNotNull(areaDB, "areaDB");
            pl.selvario.text2park.enforcer.model.ui.model.Area model = new pl.selvario.text2park.enforcer.model.ui.model.Area(null, null, null, null, null, null, null, 127, null);
            model.setAreaId(areaDB.getAreaId());
            model.setName(areaDB.getName());
            model.setLatitude(areaDB.getLatitude());
            model.setLongitude(areaDB.getLongitude());
            model.setAmountDue(areaDB.getAmountDue());
            // The null check throws if the stored entity has no spot flag, so entities need it set
            // before mapping.
            Boolean isSpotEnabled = areaDB.getIsSpotEnabled();
            Intrinsics.checkExpressionValueIsNotNull(isSpotEnabled, "areaDB.isSpotEnabled");
            model.setIsSpotEnabled(Integer.valueOf(isSpotEnabled.booleanValue() ? 1 : 0));
            // A range appears only when both bounds exist; with min 3 and max null, the model gets
            // no spot range.
            if (!(areaDB.getSpotRangeMin() == null || areaDB.getSpotRangeMax() == null)) {
                model.setSpotRange(new pl.selvario.text2park.enforcer.model.ui.model.Area.SpotRange(areaDB.getSpotRangeMin(), areaDB.getSpotRangeMax()));
            }
            return model;
        }
    }
}
