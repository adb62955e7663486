/*
 * Holds the payload asking how many citations an employee has: the login email and pin, and the
 * employee id sent under the key VALEmployeeId. All three fields are fixed at construction and
 * feed equals, hashCode and toString.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class GetCitationCountRequest extends StatusBase {

    @SerializedName("Email")
    private final String email;
    @SerializedName("Pin")
    private final String pin;
    /**
     * Primitive, so it can't be null and is compared with == in equals.
     */
    @SerializedName("VALEmployeeId")
    private final long employeeId;

    public GetCitationCountRequest(String email, String pin, long employeeId) {
        this.email = email;
        this.pin = pin;
        this.employeeId = employeeId;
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
            if (obj instanceof GetCitationCountRequest) {
                GetCitationCountRequest other = (GetCitationCountRequest) obj;
                if (Intrinsics.areEqual(getEmail(), other.getEmail()) && Intrinsics.areEqual(getPin(), other.getPin())) {
                    if (this.employeeId == other.employeeId) {
                        return true;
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
        // Example: a null email and pin with employeeId 7 give (0 + 0) * 31 + 7 = 7; the long is
        // first folded by XORing its two 32-bit halves.
        return ((emailHash + pinHash) * 31) + ((int) (this.employeeId ^ (this.employeeId >>> 32)));
    }

    @Override
    public String toString() {
        return "GetCitationCountRequest(email=" + getEmail() + ", pin=" + getPin() + ", employeeId=" + this.employeeId + ")";
    }
}
