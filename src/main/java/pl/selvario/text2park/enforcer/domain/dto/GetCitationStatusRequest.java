/*
 * Holds the payload for a citation-status lookup: the login email and pin, optional location and
 * area ids, and a plate, under the JSON keys in the annotations. Its fields, keys and hashing
 * match the parked-status request field for field. Even so, an instance of one type never equals
 * an instance of the other, since equals requires a GetCitationStatusRequest, while their hashes
 * can coincide.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class GetCitationStatusRequest extends StatusBase {

    @SerializedName("Email")
    private final String email;
    @SerializedName("Pin")
    private final String pin;
    /**
     * Boxed Long, so either id may be null; a null hashes to 0 and equals only another null.
     */
    @SerializedName("LocationId")
    private final Long locationId;
    @SerializedName("AreaId")
    private final Long areaId;
    @SerializedName("Plate")
    private final String plate;

    /**
     * The arguments are stored as given, with no checks.
     */
    public GetCitationStatusRequest(String email, String pin, Long locationId, Long areaId, String plate) {
        this.email = email;
        this.pin = pin;
        this.locationId = locationId;
        this.areaId = areaId;
        this.plate = plate;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPin() {
        return this.pin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof GetCitationStatusRequest) {
                GetCitationStatusRequest other = (GetCitationStatusRequest) obj;
                if (Intrinsics.areEqual(getEmail(), other.getEmail()) && Intrinsics.areEqual(getPin(), other.getPin()) && Intrinsics.areEqual(this.locationId, other.locationId) && Intrinsics.areEqual(this.areaId, other.areaId) && Intrinsics.areEqual(this.plate, other.plate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String email = getEmail();
        int plateHash = 0;
        int emailHash = (email != null ? email.hashCode() : 0) * 31;
        String pin = getPin();
        // Example: email "a" (hash 97) and nothing else gives 97 * 31 = 3007, then 93217 after
        // pin, 2889727 after location and 89581537 after area; a null plate adds 0.
        int withPin = (emailHash + (pin != null ? pin.hashCode() : 0)) * 31;
        int withLocation = (withPin + (this.locationId != null ? this.locationId.hashCode() : 0)) * 31;
        int withArea = (withLocation + (this.areaId != null ? this.areaId.hashCode() : 0)) * 31;
        if (this.plate != null) {
            plateHash = this.plate.hashCode();
        }
        return withArea + plateHash;
    }

    @Override
    public String toString() {
        return "GetCitationStatusRequest(email=" + getEmail() + ", pin=" + getPin() + ", locationId=" + this.locationId + ", areaId=" + this.areaId + ", plate=" + this.plate + ")";
    }
}
