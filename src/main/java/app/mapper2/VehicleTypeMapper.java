/*
 * Converts vehicle types in both directions between the item model and the stored entity. toEntity
 * copies the key straight through and substitutes an empty string for a null value. toModel copies
 * code and name back with no defaults, so a type saved with a null value is read back with value
 * "" while a null key stays null.
 */
package app.mapper2;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.VehicleType;

/**
 * Converts vehicle types. The model's key is stored as code and its value as name.
 */
public final class VehicleTypeMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static VehicleType toEntity(pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType vehicleType) {
            Intrinsics.checkParameterIsNotNull(vehicleType, "vehicleType");
            VehicleType entity = new VehicleType();
            entity.setCode(vehicleType.getKey());
            String value = vehicleType.getValue();
            if (value == null) {
                value = "";
            }
            // A null key still passes through unchanged; only the value gets this empty-string
            // default.
            entity.setName(value);
            return entity;
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType toModel(VehicleType vehicleTypeDB) {
            Intrinsics.checkParameterIsNotNull(vehicleTypeDB, "vehicleTypeDB");
            // Both fields start null and are set below.
            pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType model = new pl.selvario.text2park.enforcer.model.ui.model.item.VehicleType();
            model.setKey(vehicleTypeDB.getCode());
            model.setValue(vehicleTypeDB.getName());
            return model;
        }
    }
}
