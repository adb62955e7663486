package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

/** Named as its caller names the arguments: baseUrl is the e-mail, employeeId the PIN, accountId the employee id. */
data class CheckoutCarRequest(
    @SerializedName("Email") val baseUrl: String,
    @SerializedName("Pin") val employeeId: String,
    @SerializedName("EmployeeId") val accountId: Long,
    @SerializedName("CarId") val parkedCarId: String?
) : StatusBase()
