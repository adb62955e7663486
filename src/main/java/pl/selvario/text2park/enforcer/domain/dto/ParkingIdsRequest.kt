package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

/** Names the officer's current location and area, e.g. to leave them. */
data class ParkingIdsRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("Pin") val pin: String,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("EmployeeId") val employeeId: Long,
    @SerializedName("LocationId") val locationId: Long,
    @SerializedName("AreaId") val areaId: Long
) : StatusBase()
