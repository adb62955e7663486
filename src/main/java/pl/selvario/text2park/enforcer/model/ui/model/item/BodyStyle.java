package pl.selvario.text2park.enforcer.model.ui.model.item;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Key/value pair read from fields serialized as "Key" and "Value"; both may be null.
 */
public final class BodyStyle {
    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    public BodyStyle(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Both fields start null; this constructor lets a reflective reader create an empty instance
     * and fill it afterwards.
     */
    public BodyStyle() {
        this(null, null);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String str) {
        this.key = str;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String str) {
        this.value = str;
    }

    /**
     * Equal only to another BodyStyle with the same key and value; two nulls in the same field
     * count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof BodyStyle)) {
                BodyStyle bodyStyle = (BodyStyle) obj;
                if (Intrinsics.areEqual((Object) this.key, (Object) bodyStyle.key) && Intrinsics.areEqual((Object) this.value, (Object) bodyStyle.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Uses the same fields as equals, a null counting as 0, so equal objects hash alike.
     */
    public int hashCode() {
        String str = this.key;
        int i = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.value;
        return i + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        // The labels differ from the field names: key prints as "id" and value as "name".
        return "BodyStyle(id=" + this.key + ", name=" + this.value + ")";
    }
}
