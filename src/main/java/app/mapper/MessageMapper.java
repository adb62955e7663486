/*
 * Converts messages between the UI model and the stored entity, and the model's content travels
 * through the entity's text field in both directions. toEntity turns a null title or content into
 * an empty string while the id is copied as is. toModel copies stored values back unchanged, so a
 * null title comes back as an empty string after a round trip.
 */
package app.mapper;

import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.model.orm.generated.Message;

public final class MessageMapper {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public static Message toEntity(pl.selvario.text2park.enforcer.model.ui.model.Message message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            Message entity = new Message();
            // Copied without a null check, unlike title and content.
            entity.setMessageId(message.getMessageId());
            String title = message.getTitle();
            if (title == null) {
                title = "";
            }
            entity.setTitle(title);
            String content = message.getContent();
            if (content == null) {
                content = "";
            }
            entity.setText(content);
            return entity;
        }

        public static pl.selvario.text2park.enforcer.model.ui.model.Message toModel(Message messageDB) {
            Intrinsics.checkParameterIsNotNull(messageDB, "messageDB");
            pl.selvario.text2park.enforcer.model.ui.model.Message model = new pl.selvario.text2park.enforcer.model.ui.model.Message(null, null, null, 7, null);
            model.setMessageId(messageDB.getMessageId());
            model.setTitle(messageDB.getTitle());
            model.setContent(messageDB.getText());
            return model;
        }
    }
}
