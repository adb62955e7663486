/*
 * Carries the reply to a parked-status query: a success flag, an error status reached through
 * getStatus, an isParked integer and a spot text. The no-argument constructor goes through the
 * defaulting constructor with every bit set, giving false, null, 0 and the empty string. Gson uses
 * that constructor and then overwrites only the keys that the JSON contains.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class GetCarParkedStatusResponse extends StatusProvider {

    @SerializedName("Success")
    private final Boolean wasSuccessful;
    @SerializedName("Error")
    private final ResponseStatus responseDetails;
    /**
     * The JSON key is isParked, which starts with a lower-case letter unlike the other keys, so
     * the annotation must keep that exact spelling.
     */
    @SerializedName("isParked")
    private final Integer parked;
    @SerializedName("Spot")
    private final String spot;

    public GetCarParkedStatusResponse() {
        // mask 15: every argument takes its default value
        this(null, null, null, null, 15, null);
    }

    public GetCarParkedStatusResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Integer parked, String spot) {
        this.wasSuccessful = wasSuccessful;
        this.responseDetails = responseDetails;
        this.parked = parked;
        this.spot = spot;
    }

    @Override
    public ResponseStatus getStatus() {
        return this.responseDetails;
    }

    public final String getSpot() {
        return this.spot;
    }

    public Boolean getWasSuccessful() {
        return this.wasSuccessful;
    }

    public final Integer getParked() {
        return this.parked;
    }

    // Each set bit of mask replaces the matching argument with its default value
    public GetCarParkedStatusResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Integer parked, String spot, int mask, DefaultConstructorMarker marker) {
        // Example: mask 12 (bits 4 and 8) sets parked to 0 and spot to the empty string, and keeps
        // the given success flag and status.
        this((mask & 1) != 0 ? Boolean.valueOf(false) : wasSuccessful, (mask & 2) != 0 ? null : responseDetails, (mask & 4) != 0 ? 0 : parked, (mask & 8) != 0 ? "" : spot);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetCarParkedStatusResponse) {
                GetCarParkedStatusResponse other = (GetCarParkedStatusResponse) obj;
                // The flag and status are compared through their getters and the other two fields
                // directly; a null matches only another null.
                if (Intrinsics.areEqual(getWasSuccessful(), other.getWasSuccessful()) && Intrinsics.areEqual(getStatus(), other.getStatus()) && Intrinsics.areEqual(this.parked, other.parked) && Intrinsics.areEqual(this.spot, other.spot)) {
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
        int spotHash = 0;
        // For a default instance, false hashes to 1237 and times 31 gives 38347. A null status
        // then gives 1188757, and parked 0 gives 36851467 after the next multiply. The empty spot
        // adds 0.
        int successHash = (wasSuccessful != null ? wasSuccessful.hashCode() : 0) * 31;
        ResponseStatus status = getStatus();
        int withStatus = (successHash + (status != null ? status.hashCode() : 0)) * 31;
        int withParked = (withStatus + (this.parked != null ? this.parked.hashCode() : 0)) * 31;
        if (this.spot != null) {
            spotHash = this.spot.hashCode();
        }
        return withParked + spotHash;
    }

    @Override
    public String toString() {
        return "GetCarParkedStatusResponse(wasSuccessful=" + getWasSuccessful() + ", responseDetails=" + getStatus() + ", isParked=" + this.parked + ", spot=" + this.spot + ")";
    }
}
