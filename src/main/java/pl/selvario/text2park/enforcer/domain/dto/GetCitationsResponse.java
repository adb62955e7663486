/*
 * Holds the server's reply to a citation-list request: a success flag, an "Error" status object
 * returned by getStatus for the StatusProvider base, and the Citation items read from the
 * "citationList" key. Gson fills it after the no-argument constructor has set defaults, and
 * equals, hashCode and toString use all three fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;
import pl.selvario.text2park.enforcer.model.ui.model.Citation;

public final class GetCitationsResponse extends StatusProvider {
    @SerializedName("citationList")
    private final List<Citation> citations;
    @SerializedName("Error")
    private final ResponseStatus status;
    @SerializedName("Success")
    private final Boolean success;

    /**
     * Mask 7 sets all three bits: success becomes false, status null and citations a new empty
     * ArrayList, so a reply with no "citationList" key still yields an empty list rather than
     * null.
     */
    public GetCitationsResponse() {
        this(null, null, null, 7, null);
    }

    public GetCitationsResponse(Boolean success, ResponseStatus status, List<Citation> citations) {
        this.success = success;
        this.status = status;
        this.citations = citations;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list itself, not a copy; it is null only if the three-argument
     * constructor was given null.
     */
    public final List<Citation> getCitations() {
        return this.citations;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetCitationsResponse)) {
            return false;
        }
        GetCitationsResponse other = (GetCitationsResponse) obj;
        // Lists compare element by element through List.equals, so two replies holding the same
        // citations in a different order are not equal.
        if (!Intrinsics.areEqual(getSuccess(), other.getSuccess()) || !Intrinsics.areEqual(getStatus(), other.getStatus()) || !Intrinsics.areEqual(this.citations, other.citations)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (getSuccess() != null ? getSuccess().hashCode() : 0) * 31;
        result = (result + (getStatus() != null ? getStatus().hashCode() : 0)) * 31;
        return result + (this.citations != null ? this.citations.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetCitationsResponse(wasSuccessful=" + getSuccess() + ", responseDetails=" + getStatus() + ", citations=" + this.citations + ")";
    }

    // Substitutes default values for the arguments whose bit is set in defaultsMask.
    public GetCitationsResponse(Boolean success, ResponseStatus status, List citations, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? Boolean.valueOf(false) : success, (defaultsMask & 2) != 0 ? null : status, (defaultsMask & 4) != 0 ? new ArrayList() : citations);
    }
}
