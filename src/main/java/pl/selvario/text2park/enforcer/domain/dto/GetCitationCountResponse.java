/*
 * Carries the reply to a citation-count query: a success flag, an error status exposed through
 * getStatus, and the count. Built without arguments it holds false, null and 0 through the
 * defaulting constructor. Gson uses that constructor, so those values stay for any key missing
 * from the JSON. Equality, hashing and printing use all three fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class GetCitationCountResponse extends StatusProvider {

    @SerializedName("Success")
    private final Boolean wasSuccessful;
    @SerializedName("Error")
    private final ResponseStatus responseDetails;
    /**
     * Boxed, so it is null when the three-argument constructor is given null; a default instance
     * holds 0.
     */
    @SerializedName("CitationCount")
    private final Integer citationCount;

    public GetCitationCountResponse() {
        // mask 7: every argument takes its default value
        this(null, null, null, 7, null);
    }

    public GetCitationCountResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Integer citationCount) {
        this.wasSuccessful = wasSuccessful;
        this.responseDetails = responseDetails;
        this.citationCount = citationCount;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.responseDetails;
    }

    public final Integer getCitationCount() {
        return this.citationCount;
    }

    public Boolean getWasSuccessful() {
        return this.wasSuccessful;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public GetCitationCountResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Integer citationCount, int mask, DefaultConstructorMarker marker) {
        // Example: mask 4 keeps the given flag and status but sets the count to 0, while mask 3
        // sets the flag to false and the status to null and keeps the count.
        this((mask & 1) != 0 ? Boolean.valueOf(false) : wasSuccessful, (mask & 2) != 0 ? null : responseDetails, (mask & 4) != 0 ? 0 : citationCount);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetCitationCountResponse) {
                GetCitationCountResponse other = (GetCitationCountResponse) obj;
                if (Intrinsics.areEqual(getWasSuccessful(), other.getWasSuccessful()) && Intrinsics.areEqual(getStatus(), other.getStatus()) && Intrinsics.areEqual(this.citationCount, other.citationCount)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean wasSuccessful = getWasSuccessful();
        int countHash = 0;
        // For a default instance, false hashes to 1237 and times 31 gives 38347. A null status
        // adds 0 and times 31 gives 1188757, and a count of 0 adds 0, so the result is 1188757.
        int successHash = (wasSuccessful != null ? wasSuccessful.hashCode() : 0) * 31;
        ResponseStatus status = getStatus();
        int withStatus = (successHash + (status != null ? status.hashCode() : 0)) * 31;
        if (this.citationCount != null) {
            countHash = this.citationCount.hashCode();
        }
        return withStatus + countHash;
    }

    @Override
    public String toString() {
        return "GetCitationCountResponse(wasSuccessful=" + getWasSuccessful() + ", responseDetails=" + getStatus() + ", citationCount=" + this.citationCount + ")";
    }
}
