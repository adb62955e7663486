package pl.selvario.text2park.enforcer.model.ui.model.item;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Key/value pair with a third field, hex, serialized as "Value2".
 */
public final class Color {
    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    /**
     * The JSON name "Value2" is all that links this field to its data, so renaming the Java field
     * is harmless but changing the annotation is not.
     */
    @SerializedName("Value2")
    private String hex;

    public Color(String str, String str2, String str3) {
        this.key = str;
        this.value = str2;
        this.hex = str3;
    }

    /**
     * All three fields start null so a reflective reader can fill them.
     */
    public Color() {
        this(null, null, null);
    }

    public final String getHex() {
        return this.hex;
    }

    public final void setHex(String str) {
        this.hex = str;
    }

    public final String getKey() {
        return this.key;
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
     * Compares hex, key and value; all three must match, nulls counting as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Color)) {
                Color color = (Color) obj;
                if (Intrinsics.areEqual((Object) this.hex, (Object) color.hex) && Intrinsics.areEqual((Object) this.key, (Object) color.key) && Intrinsics.areEqual((Object) this.value, (Object) color.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines key, value, then hex with factor 31; a null counts as 0. It covers the same fields
     * as equals.
     */
    public int hashCode() {
        String str = this.key;
        int i = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.value;
        int i2 = (i + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.hex;
        return i2 + (str3 != null ? str3.hashCode() : 0);
    }

    public String toString() {
        // key prints as "id" and value as "name".
        return "Color(id=" + this.key + ", name=" + this.value + ", hex=" + this.hex + ")";
    }
}
