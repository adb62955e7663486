/*
 * Holds the server's reply to a repeat-offender lookup: a success flag, the "Error" status
 * returned by getStatus, an "IsRepeatOffender" flag and the matching RepeatOffenderCitation
 * entries. Gson fills it after the no-argument constructor has applied defaults, and equals,
 * hashCode and toString use all four fields in the same order.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;
import pl.selvario.text2park.enforcer.model.ui.model.RepeatOffenderCitation;

public final class GetRepeatOffenderStatusResponse extends StatusProvider {
    @SerializedName("Citations")
    private final List<RepeatOffenderCitation> citations;
    @SerializedName("Error")
    private final ResponseStatus status;
    @SerializedName("IsRepeatOffender")
    private final Boolean isRepeatOffender;
    @SerializedName("Success")
    private final Boolean success;

    /**
     * Mask 15 sets all four bits, giving success false, status null, isRepeatOffender false and
     * citations a new empty ArrayList; a reply missing "IsRepeatOffender" or "Citations" therefore
     * reads as false and empty instead of null.
     */
    public GetRepeatOffenderStatusResponse() {
        this(null, null, null, null, 15, null);
    }

    public GetRepeatOffenderStatusResponse(Boolean success, ResponseStatus status, Boolean isRepeatOffender, List<RepeatOffenderCitation> citations) {
        this.success = success;
        this.status = status;
        this.isRepeatOffender = isRepeatOffender;
        this.citations = citations;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.status;
    }

    /**
     * Returns the stored list, not a copy; it is null only when the four-argument constructor was
     * given null.
     */
    public final List<RepeatOffenderCitation> getCitations() {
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
        if (!(obj instanceof GetRepeatOffenderStatusResponse)) {
            return false;
        }
        GetRepeatOffenderStatusResponse other = (GetRepeatOffenderStatusResponse) obj;
        // Fields are compared with Intrinsics.areEqual, where two nulls match; the citation lists
        // must hold equal elements in the same order.
        if (!Intrinsics.areEqual(getSuccess(), other.getSuccess()) || !Intrinsics.areEqual(getStatus(), other.getStatus()) || !Intrinsics.areEqual(this.isRepeatOffender, other.isRepeatOffender) || !Intrinsics.areEqual(this.citations, other.citations)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (getSuccess() != null ? getSuccess().hashCode() : 0) * 31;
        result = (result + (getStatus() != null ? getStatus().hashCode() : 0)) * 31;
        result = (result + (this.isRepeatOffender != null ? this.isRepeatOffender.hashCode() : 0)) * 31;
        return result + (this.citations != null ? this.citations.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetRepeatOffenderStatusResponse(wasSuccessful=" + getSuccess() + ", responseDetails=" + getStatus() + ", isRepeatOffender=" + this.isRepeatOffender + ", citations=" + this.citations + ")";
    }

    // Substitutes default values for the arguments whose bit is set in defaultsMask.
    public GetRepeatOffenderStatusResponse(Boolean success, ResponseStatus status, Boolean isRepeatOffender, List citations, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 selects success, 2 status, 4 isRepeatOffender and 8 citations; both flags default
        // to Boolean false rather than null, and the list to a fresh ArrayList per call, so no two
        // objects share one.
        this((defaultsMask & 1) != 0 ? Boolean.valueOf(false) : success, (defaultsMask & 2) != 0 ? null : status, (defaultsMask & 4) != 0 ? Boolean.valueOf(false) : isRepeatOffender, (defaultsMask & 8) != 0 ? new ArrayList() : citations);
    }
}
