/*
 * Carries the credentials and the employee, location and area identifiers that a citation-list
 * request sends, each under the JSON key given by its @SerializedName. It cannot change once
 * built, and equals, hashCode and toString cover all five fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class GetCitationsRequest extends StatusBase {
    @SerializedName("AreaId")
    private final long areaId;
    @SerializedName("Email")
    private final String email;
    @SerializedName("EmployeeId")
    private final long employeeId;
    @SerializedName("LocationId")
    private final long locationId;
    @SerializedName("Pin")
    private final String pin;

    /**
     * Rejects a null email or pin through Intrinsics, which throws before any field is set; the
     * three long identifiers have no range check, so 0 or negative values are stored as given.
     */
    public GetCitationsRequest(String email, String pin, long employeeId, long locationId, long areaId) {
        Intrinsics.checkParameterIsNotNull(email, "email");
        Intrinsics.checkParameterIsNotNull(pin, "pin");
        this.email = email;
        this.pin = pin;
        this.employeeId = employeeId;
        this.locationId = locationId;
        this.areaId = areaId;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPin() {
        return this.pin;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GetCitationsRequest)) {
            return false;
        }
        GetCitationsRequest other = (GetCitationsRequest) obj;
        if (!Intrinsics.areEqual(getEmail(), other.getEmail()) || !Intrinsics.areEqual(getPin(), other.getPin()) || this.employeeId != other.employeeId || this.locationId != other.locationId || this.areaId != other.areaId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Strings add 0 when null; each long is folded to an int as x ^ (x >>> 32), the same mix
        // Long.hashCode uses, so an id of 4294967296 (only bit 32 set) folds to 1.
        int result = (getEmail() != null ? getEmail().hashCode() : 0) * 31;
        result = (result + (getPin() != null ? getPin().hashCode() : 0)) * 31;
        return ((result + (int) (this.employeeId ^ (this.employeeId >>> 32))) * 31 + (int) (this.locationId ^ (this.locationId >>> 32))) * 31 + (int) (this.areaId ^ (this.areaId >>> 32));
    }

    @Override
    public String toString() {
        return "GetCitationsRequest(email=" + getEmail() + ", pin=" + getPin() + ", employeeId=" + this.employeeId + ", locationId=" + this.locationId + ", areaId=" + this.areaId + ")";
    }
}
