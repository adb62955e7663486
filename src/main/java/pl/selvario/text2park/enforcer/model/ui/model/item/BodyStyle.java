/*
 * Holds a key and a value that Gson reads from and writes to the JSON properties "Key" and
 * "Value". equals and hashCode use both fields, so two instances with the same pair are
 * interchangeable in sets and maps. Either field may be null, and a null counts as a value of its
 * own in comparisons.
 */
package pl.selvario.text2park.enforcer.model.ui.model.item;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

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
     * Leaves both fields null until Gson or the setters fill them in.
     */
    public BodyStyle() {
        this(null, null);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BodyStyle) {
                BodyStyle bodyStyle = (BodyStyle) obj;
                if (Intrinsics.areEqual(this.key, bodyStyle.key) && Intrinsics.areEqual(this.value, bodyStyle.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Returns 31 * hash(key) + hash(value), with null counting as 0; key "a" and value null give
     * 97 * 31 = 3007.
     */
    public int hashCode() {
        String key = this.key;
        int result = (key != null ? key.hashCode() : 0) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "BodyStyle(id=" + this.key + ", name=" + this.value + ")";
    }
}
