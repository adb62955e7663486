package app.mapper2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.BodyStyle;

/**
 * Converts body styles. The model's key is stored as code and its value as description.
 */
public final class BodyStyleMapper {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final BodyStyle toEntity(pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle bodyStyle) {
            Intrinsics.checkParameterIsNotNull(bodyStyle, "bodyStyle");
            BodyStyle entity = new BodyStyle();
            entity.setCode(bodyStyle.getKey());
            String value = bodyStyle.getValue();
            // A null value is stored as "", so it comes back as an empty string, not null.
            if (value == null) {
                value = "";
            }
            entity.setDescription(value);
            return entity;
        }

        public final pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle toModel(BodyStyle bodyStyleDB) {
            Intrinsics.checkParameterIsNotNull(bodyStyleDB, "bodyStyleDB");
            // 3 marks both constructor parameters as defaulted before they are set.
            pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle model = new pl.selvario.text2park.enforcer.model.ui.model.item.BodyStyle(null, null, 3, null);
            model.setKey(bodyStyleDB.getCode());
            model.setValue(bodyStyleDB.getDescription());
            return model;
        }
    }
}
