/*
 * Copies a body style's two fields across in each direction using static methods. toEntity copies
 * the key as is but swaps a null value for an empty string; toModel copies both stored fields back
 * untouched. So a model with key "S" and a null value returns from a round trip with key "S" and
 * value "".
 */
package app.mapper2;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.BodyStyle;

/**
 * Converts body styles. The model's key is stored as code and its value as name.
 */
public final class BodyStyleMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static BodyStyle toEntity(pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle bodyStyle) {
            Intrinsics.checkParameterIsNotNull(bodyStyle, "bodyStyle");
            BodyStyle entity = new BodyStyle();
            // No null check on the key; a null key is stored as null.
            entity.setCode(bodyStyle.getKey());
            String value = bodyStyle.getValue();
            if (value == null) {
                value = "";
            }
            entity.setName(value);
            return entity;
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle toModel(BodyStyle bodyStyleDB) {
            Intrinsics.checkParameterIsNotNull(bodyStyleDB, "bodyStyleDB");
            // Both fields start null and are set below.
            pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle model = new pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle();
            model.setKey(bodyStyleDB.getCode());
            model.setValue(bodyStyleDB.getName());
            return model;
        }
    }
}
