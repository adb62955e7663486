/*
 * Plain holder for a message row with id, title and text; unlike most entities in this package it
 * has no attach, delete or update, so it keeps no link to a session or DAO.
 */
package pl.selvario.text2park.enforcer.model.orm.generated;

public class Message {

    private Long messageId;
    private String title;
    private String text;

    public Message() {
    }

    public Message(Long messageId, String title, String text) {
        this.messageId = messageId;
        this.title = title;
        this.text = text;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
