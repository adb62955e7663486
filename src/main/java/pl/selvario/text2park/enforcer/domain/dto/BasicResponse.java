/*
 * Gson fills the two fields from "Success" and "Error", and either stays null when its key is
 * absent. getStatus hands the Error object to StatusProvider as the status.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;

import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

/**
 * Response of the calls that report only success or an error.
 */
public final class BasicResponse extends StatusProvider {
    @SerializedName("Success")
    private Boolean wasSuccessful;
    @SerializedName("Error")
    private ResponseStatus responseDetails;

    public Boolean getWasSuccessful() {
        return wasSuccessful;
    }

    @Override
    public ResponseStatus getStatus() {
        return responseDetails;
    }
}
