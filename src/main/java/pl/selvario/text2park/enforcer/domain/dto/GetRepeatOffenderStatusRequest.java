/*
 * Request body for a repeat-offender lookup, pairing a location id with a plate under the JSON
 * keys "CookieVALLocationId" and "Plate"; it carries no email or pin.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class GetRepeatOffenderStatusRequest {
    @SerializedName("CookieVALLocationId")
    private final long locationId;
    @SerializedName("Plate")
    private final String plate;

    /**
     * A null plate makes Intrinsics throw before anything is stored; locationId is taken as given,
     * with no range check.
     */
    public GetRepeatOffenderStatusRequest(long locationId, String plate) {
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        this.locationId = locationId;
        this.plate = plate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetRepeatOffenderStatusRequest)) {
            return false;
        }
        GetRepeatOffenderStatusRequest other = (GetRepeatOffenderStatusRequest) obj;
        if (this.locationId != other.locationId || !Intrinsics.areEqual(this.plate, other.plate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The location id is folded as x ^ (x >>> 32) and multiplied by 31 before the plate's
        // hash, or 0 for null, is added.
        return ((int) (this.locationId ^ (this.locationId >>> 32))) * 31 + (this.plate != null ? this.plate.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetRepeatOffenderStatusRequest(locationId=" + this.locationId + ", plate=" + this.plate + ")";
    }
}
