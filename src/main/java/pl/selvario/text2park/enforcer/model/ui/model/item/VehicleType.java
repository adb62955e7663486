package pl.selvario.text2park.enforcer.model.ui.model.item;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * Key/value pair serialized as "Key" and "Value"; both may be null.
 */
public final class VehicleType {
    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    public VehicleType(String str, String str2) {
        this.key = str;
        this.value = str2;
    }

    /**
     * Both fields start null so a reflective reader can fill them.
     */
    public VehicleType() {
        this(null, null);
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
     * Equal only when key and value both match; nulls count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof VehicleType)) {
                VehicleType vehicleType = (VehicleType) obj;
                if (Intrinsics.areEqual((Object) this.key, (Object) vehicleType.key) && Intrinsics.areEqual((Object) this.value, (Object) vehicleType.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Hash over key then value with factor 31, a null counting as 0, matching equals.
     */
    public int hashCode() {
        String str = this.key;
        int i = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.value;
        return i + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        // key prints as "id" and value as "name".
        return "VehicleType(id=" + this.key + ", name=" + this.value + ")";
    }
}
