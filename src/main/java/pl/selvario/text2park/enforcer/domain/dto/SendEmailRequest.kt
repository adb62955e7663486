/*
 * Sends a free-text Message about the car named by CarId, with the officer's e-mail, PIN and
 * employee id. The car id may be null.
 */
package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

data class SendEmailRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("Pin") val pin: String,
    @SerializedName("EmployeeId") val employeeId: Long,
    @SerializedName("CarId") val carId: String?,
    @SerializedName("Message") val message: String
) : StatusBase()
