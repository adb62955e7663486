package app.mapper2;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.Color;

/**
 * Converts colors. The model's key is stored as code, its value as name and its hex as
 * hex; toModel reads them back the same way.
 */
public final class ColorMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static Color toEntity(pl.selvario.text2park.enforcer.model.ui.model.item.Color color) {
            Intrinsics.checkParameterIsNotNull(color, "color");
            Color entity = new Color();
            entity.setCode(color.getKey());
            String value = color.getValue();
            // A null value or hex is stored as an empty string, so the round trip returns "".
            if (value == null) {
                value = "";
            }
            entity.setName(value);
            String hex = color.getHex();
            if (hex == null) {
                hex = "";
            }
            entity.setHex(hex);
            return entity;
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.item.Color toModel(Color colorDB) {
            Intrinsics.checkParameterIsNotNull(colorDB, "colorDB");
            // All three fields start null; each one is set below.
            pl.selvario.text2park.enforcer.model.ui.model.item.Color model = new pl.selvario.text2park.enforcer.model.ui.model.item.Color();
            model.setKey(colorDB.getCode());
            model.setValue(colorDB.getName());
            model.setHex(colorDB.getHex());
            return model;
        }
    }
}
