/*
 * Copies a location's id, name, locale and state between the UI model class and the stored entity
 * class of the same simple name, so the UI one is written here with its full package. toEntity and
 * toModel carry only those four fields; toListModel builds on toModel and then adds the entity's
 * areas, each converted through AreaMapper.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.Area;
import pl.selvario.text2park.enforcer.model.orm.generated.Location;

/**
 * Converts locations between the UI model and the stored entity. The model and the stored entity
 * share their field names.
 */
public final class LocationMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null location fails here with the parameter name, and areas are not passed to the
         * entity.
         */
        public static Location toEntity(pl.selvario.text2park.enforcer.model.ui.model.Location location) {
            Intrinsics.checkParameterIsNotNull(location, "location");
            return new Location(location.getLocationId(), location.getName(), location.getLocale(), location.getState());
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.Location toModel(Location locationDB) {
            Intrinsics.checkParameterIsNotNull(locationDB, "locationDB");
            pl.selvario.text2park.enforcer.model.ui.model.Location model = new pl.selvario.text2park.enforcer.model.ui.model.Location();
            model.setLocationId(locationDB.getLocationId());
            model.setName(locationDB.getName());
            model.setLocale(locationDB.getLocale());
            model.setState(locationDB.getState());
            return model;
        }

        /** As toModel, with the location's areas, which the zone search lists. */
        public static pl.selvario.text2park.enforcer.model.ui.model.Location toListModel(Location locationDB) {
            // A null locationDB is rejected inside toModel before getAreas is read.
            pl.selvario.text2park.enforcer.model.ui.model.Location model = toModel(locationDB);
            for (Area area : locationDB.getAreas()) {
                model.getAreas().add(AreaMapper.Companion.toModel(area));
            }
            return model;
        }
    }
}
