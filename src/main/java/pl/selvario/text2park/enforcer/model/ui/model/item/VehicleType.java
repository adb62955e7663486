/*
 * Holds a key and a value that Gson maps from the JSON properties "Key" and "Value". Equality and
 * hashing use both fields, and nulls are allowed in either one, so the type works as a plain value
 * in sets and maps.
 */
package pl.selvario.text2park.enforcer.model.ui.model.item;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class VehicleType {
    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    public VehicleType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Creates an instance whose fields stay null until Gson or the setters assign them.
     */
    public VehicleType() {
        this(null, null);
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
            if (obj instanceof VehicleType) {
                VehicleType vehicleType = (VehicleType) obj;
                if (Intrinsics.areEqual(this.key, vehicleType.key) && Intrinsics.areEqual(this.value, vehicleType.value)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Computes 31 * hash(key) + hash(value), with nulls as 0; key null and value "b" give 0 * 31 +
     * 98 = 98.
     */
    public int hashCode() {
        String key = this.key;
        int result = (key != null ? key.hashCode() : 0) * 31;
        String value = this.value;
        return result + (value != null ? value.hashCode() : 0);
    }

    /**
     * Prints key under the label id and value under name.
     */
    public String toString() {
        return "VehicleType(id=" + this.key + ", name=" + this.value + ")";
    }
}
