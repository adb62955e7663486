/*
 * Request body for fetching statistics, which sends email, pin and the employee, location and area
 * ids under the listed JSON keys; its checks and equality follow the same five-field layout as the
 * citation-list request.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class GetStatisticsRequest extends StatusBase {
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
     * Email and pin must be non-null, or Intrinsics throws before construction finishes; the ids
     * are stored unchecked, so any long, including 0, passes.
     */
    public GetStatisticsRequest(String email, String pin, long employeeId, long locationId, long areaId) {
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
        if (!(obj instanceof GetStatisticsRequest)) {
            return false;
        }
        GetStatisticsRequest other = (GetStatisticsRequest) obj;
        // Strings are compared with nulls allowed and the three ids with !=, so two requests are
        // equal only when all five values match.
        if (!Intrinsics.areEqual(getEmail(), other.getEmail()) || !Intrinsics.areEqual(getPin(), other.getPin()) || this.employeeId != other.employeeId || this.locationId != other.locationId || this.areaId != other.areaId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Null strings contribute 0; each id is folded to 32 bits by XORing its high half into its
        // low half before being added, which keeps the hash consistent with equals.
        int result = (getEmail() != null ? getEmail().hashCode() : 0) * 31;
        result = (result + (getPin() != null ? getPin().hashCode() : 0)) * 31;
        return ((result + (int) (this.employeeId ^ (this.employeeId >>> 32))) * 31 + (int) (this.locationId ^ (this.locationId >>> 32))) * 31 + (int) (this.areaId ^ (this.areaId >>> 32));
    }

    @Override
    public String toString() {
        return "GetStatisticsRequest(email=" + getEmail() + ", pin=" + getPin() + ", employeeId=" + this.employeeId + ", locationId=" + this.locationId + ", areaId=" + this.areaId + ")";
    }
}
