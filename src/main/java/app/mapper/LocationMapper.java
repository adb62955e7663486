package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.Area;
import pl.selvario.text2park.enforcer.model.orm.generated.Location2;

/**
 * Converts locations between the UI model and the stored entity. The model's locale is stored as
 * city and its state as address.
 */
public final class LocationMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static Location2 toEntity(pl.selvario.text2park.enforcer.model.ui.model.Location2 location) {
            Intrinsics.checkParameterIsNotNull(location, "location");
            return new Location2(location.getLocationId(), location.getName(), location.getLocale(), location.getState());
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.Location2 toModel(Location2 locationDB) {
            Intrinsics.checkParameterIsNotNull(locationDB, "locationDB");
            pl.selvario.text2park.enforcer.model.ui.model.Location2 model = new pl.selvario.text2park.enforcer.model.ui.model.Location2();
            model.setLocationId(locationDB.getLocationId());
            model.setName(locationDB.getName());
            model.setLocale(locationDB.getCity());
            model.setState(locationDB.getAddress());
            return model;
        }

        /** As toModel, with the location's areas, which the zone search lists. */
        public static pl.selvario.text2park.enforcer.model.ui.model.Location2 toListModel(Location2 locationDB) {
            pl.selvario.text2park.enforcer.model.ui.model.Location2 model = toModel(locationDB);
            for (Area area : locationDB.getAreas()) {
                model.getAreas().add(AreaMapper.Companion.toModel(area));
            }
            return model;
        }
    }
}
