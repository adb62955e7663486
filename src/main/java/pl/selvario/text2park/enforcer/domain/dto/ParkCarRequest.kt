/*
 * Parks a plate for the officer. Unlike LogOutRequest, the location and area ids here are
 * required, while the monthly parker id, DateOut and spot may be null.
 */
package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

data class ParkCarRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("Pin") val pin: String,
    @SerializedName("EmployeeId") val employeeId: Long,
    @SerializedName("LocationId") val locationId: Long,
    @SerializedName("AreaId") val areaId: Long,
    @SerializedName("MonthlyParkerId") val monthlyParkerId: String?,
    @SerializedName("DateOut") val dateOut: String?,
    @SerializedName("Plate") val plate: String,
    @SerializedName("Spot") val spot: String?
) : StatusBase()
