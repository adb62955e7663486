/*
 * Holds the payload for changing a citation: the login email and pin, the account and employee
 * ids, and the new details. The details are typed CitationUpdateDetails but go under the same
 * CitationDetails key as in the create request. The constructor's last argument is stored in
 * citationDetails, and equality, hashing and printing cover all five fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;
import pl.selvario.text2park.enforcer.model.ui.model.CitationUpdateDetails;

public final class UpdateCitationRequest extends StatusBase {

    @SerializedName("Email")
    private final String email;
    @SerializedName("Pin")
    private final String pin;
    @SerializedName("AccountId")
    private final long accountId;
    @SerializedName("EmployeeId")
    private final long employeeId;
    @SerializedName("CitationDetails")
    private final CitationUpdateDetails citationDetails;

    /**
     * The arguments are kept as given, including null details.
     */
    public UpdateCitationRequest(String email, String pin, long accountId, long employeeId, CitationUpdateDetails citationUpdateDetails) {
        this.email = email;
        this.pin = pin;
        this.accountId = accountId;
        this.employeeId = employeeId;
        this.citationDetails = citationUpdateDetails;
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
            if (obj instanceof UpdateCitationRequest) {
                UpdateCitationRequest other = (UpdateCitationRequest) obj;
                if (Intrinsics.areEqual(getEmail(), other.getEmail()) && Intrinsics.areEqual(getPin(), other.getPin())) {
                    // The two ids are compared with == before the details, whose own equals
                    // decides the last step through Intrinsics.areEqual.
                    if ((this.accountId == other.accountId) && this.employeeId == other.employeeId && Intrinsics.areEqual(this.citationDetails, other.citationDetails)) {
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
        int detailsHash = 0;
        int emailHash = (email != null ? email.hashCode() : 0) * 31;
        String pin = getPin();
        int pinHash = pin != null ? pin.hashCode() : 0;
        // Example: a null email and pin, accountId 2, employeeId 3 and null details give (0 * 31 +
        // 2) * 31 + 3 = 65, then 2015 after the last multiply, plus 0 for the details.
        int partial = (((((emailHash + pinHash) * 31) + ((int) (this.accountId ^ (this.accountId >>> 32)))) * 31) + ((int) (this.employeeId ^ (this.employeeId >>> 32)))) * 31;
        if (this.citationDetails != null) {
            detailsHash = this.citationDetails.hashCode();
        }
        return partial + detailsHash;
    }

    @Override
    public String toString() {
        return "UpdateCitationRequest(email=" + getEmail() + ", pin=" + getPin() + ", accountId=" + this.accountId + ", employeeId=" + this.employeeId + ", citationDetails=" + this.citationDetails + ")";
    }
}
