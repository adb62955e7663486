/*
 * Holds the payload that sets an employee's location and area: the login email and pin plus
 * account, employee, location and area ids, all under the JSON keys in the annotations. The four
 * ids are primitive longs, so none can be null, and all six fields decide equality and the hash.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class SetAreaRequest extends StatusBase {

    @SerializedName("Email")
    private final String email;
    @SerializedName("Pin")
    private final String pin;
    @SerializedName("AccountId")
    private final long accountId;
    @SerializedName("EmployeeId")
    private final long employeeId;
    @SerializedName("LocationId")
    private final long locationId;
    @SerializedName("AreaId")
    private final long areaId;

    /**
     * Stores the values unchecked, so a zero id stays zero.
     */
    public SetAreaRequest(String email, String pin, long accountId, long employeeId, long locationId, long areaId) {
        this.email = email;
        this.pin = pin;
        this.accountId = accountId;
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
        if (this != obj) {
            if (obj instanceof SetAreaRequest) {
                SetAreaRequest other = (SetAreaRequest) obj;
                // The nested checks stop at the first field that differs, comparing the strings
                // null-aware and then the four longs with ==.
                if (Intrinsics.areEqual(getEmail(), other.getEmail()) && Intrinsics.areEqual(getPin(), other.getPin())) {
                    if (this.accountId == other.accountId) {
                        if (this.employeeId == other.employeeId) {
                            if (this.locationId == other.locationId) {
                                if (this.areaId == other.areaId) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String email = getEmail();
        int pinHash = 0;
        int emailHash = (email != null ? email.hashCode() : 0) * 31;
        String pin = getPin();
        if (pin != null) {
            pinHash = pin.hashCode();
        }
        // After the two strings, each id is folded by XORing its 32-bit halves and added once the
        // total has been multiplied by 31. Example: null strings and ids 1, 2, 3, 4 give ((1 * 31
        // + 2) * 31 + 3) * 31 + 4 = 31810.
        return (((((((((emailHash + pinHash) * 31) + ((int) (this.accountId ^ (this.accountId >>> 32)))) * 31) + ((int) (this.employeeId ^ (this.employeeId >>> 32)))) * 31) + ((int) (this.locationId ^ (this.locationId >>> 32)))) * 31) + ((int) (this.areaId ^ (this.areaId >>> 32))));
    }

    @Override
    public String toString() {
        return "SetAreaRequest(email=" + getEmail() + ", pin=" + getPin() + ", accountId=" + this.accountId + ", employeeId=" + this.employeeId + ", locationId=" + this.locationId + ", areaId=" + this.areaId + ")";
    }
}
