/*
 * Holds a key, a value and a hex string, which Gson maps from the JSON properties "Key", "Value"
 * and "Value2". Two instances are equal only when all three fields match, with nulls matching
 * nulls. hashCode folds the same three fields in key, value, hex order, so it agrees with equals.
 */
package pl.selvario.text2park.enforcer.model.ui.model.item;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Color {
    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    @SerializedName("Value2")
    private String hex;

    public Color(String key, String value, String hex) {
        this.key = key;
        this.value = value;
        this.hex = hex;
    }

    /**
     * Starts with all three fields null for Gson or the setters to fill.
     */
    public Color() {
        this(null, null, null);
    }

    public final String getHex() {
        return this.hex;
    }

    public final void setHex(String hex) {
        this.hex = hex;
    }

    public final String getKey() {
        return this.key;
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
            if (obj instanceof Color) {
                Color color = (Color) obj;
                if (Intrinsics.areEqual(this.hex, color.hex) && Intrinsics.areEqual(this.key, color.key) && Intrinsics.areEqual(this.value, color.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes (hash(key) * 31 + hash(value)) * 31 + hash(hex), with nulls as 0; a lone hex "a"
     * gives 97, while a lone key "a" gives 97 * 961 = 93217.
     */
    public int hashCode() {
        String key = this.key;
        int result = (key != null ? key.hashCode() : 0) * 31;
        String value = this.value;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        String hex = this.hex;
        return result + (hex != null ? hex.hashCode() : 0);
    }

    /**
     * Prints key under the label id and value under name, for example Color(id=1, name=Red,
     * hex=null).
     */
    public String toString() {
        return "Color(id=" + this.key + ", name=" + this.value + ", hex=" + this.hex + ")";
    }
}
