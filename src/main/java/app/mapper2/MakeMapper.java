/*
 * Copies a vehicle make in each direction between the item model and the stored entity. Only
 * toEntity alters data, by replacing a null value with an empty string. The key, and everything in
 * toModel, is copied unchanged, so a make whose value was null reads back with an empty value.
 */
package app.mapper2;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.VehicleMake;

/**
 * Converts vehicle makes. The model's key is stored as code and its value as name.
 */
public final class MakeMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static VehicleMake toEntity(pl.selvario.text2park.enforcer.model.ui.model.item.Make make) {
            Intrinsics.checkParameterIsNotNull(make, "make");
            VehicleMake entity = new VehicleMake();
            entity.setCode(make.getKey());
            String value = make.getValue();
            if (value == null) {
                value = "";
            }
            // Storing "" instead of null means toModel never yields a null value for a make saved
            // through this method.
            entity.setName(value);
            return entity;
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.item.Make toModel(VehicleMake makeDB) {
            Intrinsics.checkParameterIsNotNull(makeDB, "makeDB");
            // Both fields start null and are set below.
            pl.selvario.text2park.enforcer.model.ui.model.item.Make model = new pl.selvario.text2park.enforcer.model.ui.model.item.Make();
            model.setKey(makeDB.getCode());
            model.setValue(makeDB.getName());
            return model;
        }
    }
}
