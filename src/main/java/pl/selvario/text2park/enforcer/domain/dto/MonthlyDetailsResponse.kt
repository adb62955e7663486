/*
 * Every field is nullable, so a body missing any key still parses. getStatus hands the Error
 * object to StatusProvider as the status, just as BasicResponse does.
 */
package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider
import pl.selvario.text2park.enforcer.model.ui.model.AvailableHours

/** When a monthly parker may park. */
data class MonthlyDetailsResponse(
    @SerializedName("Success") val wasSuccessful: Boolean?,
    @SerializedName("Error") val responseDetails: ResponseStatus?,
    @SerializedName("AvailableHours") val availableHours: List<AvailableHours>?,
    @SerializedName("CustomerCanPark") val customerCanPark: Boolean?
) : StatusProvider() {
    override fun getStatus() = responseDetails
}
