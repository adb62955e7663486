/*
 * Holds a message with an id, title and content, which Gson maps from the JSON keys Id, Title and
 * Content. Every field can be changed through setters. equals, hashCode and toString all use the
 * same three fields.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import com.google.gson.annotations.SerializedName;

public final class Message {
    @SerializedName("Title")
    private String title;

    @SerializedName("Content")
    private String content;

    @SerializedName("Id")
    private Long messageId;

    /**
     * Passes mask 7, so all three parameters take their defaults: a null id and an empty title and
     * content. Title and content are therefore non-null before any setter runs.
     */
    public Message() {
        this(null, null, null, 7, null);
    }

    public Message(Long messageId,String title,String content) {
        this.messageId = messageId;
        this.title = title;
        this.content = content;
    }


    // Kotlin default-arguments constructor: each set bit of mask takes that parameter's default.
    public Message(Long messageId, String title, String content, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Only messageId defaults to null. For mask 6, title and content become empty strings
        // while messageId keeps the given value.
        this((mask & 1) != 0 ? null : messageId, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : content);
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Long getMessageId() {
        return this.messageId;
    }


    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof Message) {
                Message other = (Message)o;
                if(kotlin.jvm.internal.Intrinsics.areEqual(this.messageId, other.messageId) && kotlin.jvm.internal.Intrinsics.areEqual(this.title, other.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.content, other.content)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Combines id, title and content in that order with a factor of 31, using 0 for null. Changing
     * a field through a setter changes the result.
     */
    public int hashCode() {
        Long id = this.messageId;
        int hash = (id != null?id.hashCode():0) * 31;
        String text = this.title;
        hash = (hash + (text != null?text.hashCode():0)) * 31;
        text = this.content;
        return hash + (text != null?text.hashCode():0);
    }

    public String toString() {
        return "Message(id=" + this.messageId + ", title=" + this.title + ", content=" + this.content + ")";
    }
    
    public final String getTitle() {
        return this.title;
    }
}
