package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

/** Ends the officer's session; the location and area are null when none is set. */
data class LogOutRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("Pin") val pin: String,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("EmployeeId") val employeeId: Long,
    @SerializedName("LocationId") val locationId: Long?,
    @SerializedName("AreaId") val areaId: Long?
) : StatusBase()
