/*
 * Two constants that Gson reads and writes as the strings "Plate" and "Spot".
 */
package pl.selvario.text2park.enforcer.model.ui.model.sort;

import com.google.gson.annotations.SerializedName;

public enum SpotType {
    @SerializedName(value = "Plate")
    PLATE,
    @SerializedName(value = "Spot")
    SPOT
}
