package pl.selvario.text2park.enforcer.domain.dto

import com.google.gson.annotations.SerializedName
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase

/** Attaches an uploaded file to the citation of a car. */
data class AddPhotoForCitationRequest(
    @SerializedName("Email") val email: String,
    @SerializedName("Pin") val pin: String,
    @SerializedName("EmployeeId") val employeeId: Long,
    @SerializedName("AccountId") val accountId: Long,
    @SerializedName("CarId") val carId: String,
    @SerializedName("FileId") val fileId: String?
) : StatusBase()
