/*
 * Requests the details of one monthly group, named by MonthlyGroupId, with the officer's e-mail
 * and PIN and an integer first day of week.
 */
package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

data class MonthlyDetailsRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("Pin") val pin: String,
    @SerializedName("MonthlyGroupId") val monthlyGroupId: String,
    @SerializedName("FirstDayOfWeek") val firstDayOfWeek: Int
) : StatusBase()
