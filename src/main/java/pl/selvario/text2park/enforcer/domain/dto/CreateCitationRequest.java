/*
 * Holds the payload for creating a citation: the login email and pin, the account and employee
 * ids, and the citation details, each mapped by Gson to the JSON key in its annotation. Values are
 * fixed at construction and are compared, hashed and printed field by field, so two requests with
 * the same content behave as the same key in maps and sets.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;
import pl.selvario.text2park.enforcer.model.ui.model.CitationDetails;

public final class CreateCitationRequest extends StatusBase {

    @SerializedName("Email")
    private final String email;
    @SerializedName("Pin")
    private final String pin;
    @SerializedName("AccountId")
    private final long accountId;
    @SerializedName("EmployeeId")
    private final long employeeId;
    @SerializedName("CitationDetails")
    private final CitationDetails citationDetails;

    /**
     * Stores the arguments exactly as given and checks nothing, so a null email, pin or details
     * object is kept and is handled as null by equals and hashCode.
     */
    public CreateCitationRequest(String email, String pin, long accountId, long employeeId, CitationDetails citationDetails) {
        this.email = email;
        this.pin = pin;
        this.accountId = accountId;
        this.employeeId = employeeId;
        this.citationDetails = citationDetails;
    }

    public String getEmail() {
        return this.email;
    }

    public String getPin() {
        return this.pin;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only to another CreateCitationRequest whose email, pin, both ids and citation
        // details all match; Intrinsics.areEqual compares nullable values.
        if (this != obj) {
            if (obj instanceof CreateCitationRequest) {
                CreateCitationRequest other = (CreateCitationRequest) obj;
                if (Intrinsics.areEqual(getEmail(), other.getEmail()) && Intrinsics.areEqual(getPin(), other.getPin())) {
                    if (this.accountId == other.accountId) {
                        if ((this.employeeId == other.employeeId) && Intrinsics.areEqual(this.citationDetails, other.citationDetails)) {
                            return true;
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
        int detailsHash = 0;
        // The hash starts from the email and then, for each later field in declaration order,
        // multiplies the running total by 31 and adds that field's hash; a null field adds 0.
        int emailHash = (email != null ? email.hashCode() : 0) * 31;
        String pin = getPin();
        int pinHash = pin != null ? pin.hashCode() : 0;
        // Each long is folded to an int by XORing its high and low 32-bit halves, as Long.hashCode
        // does: accountId 5 gives 5, while 4294967297 (high half 1, low half 1) gives 0.
        int partial = (((((emailHash + pinHash) * 31) + ((int) (this.accountId ^ (this.accountId >>> 32)))) * 31) + ((int) (this.employeeId ^ (this.employeeId >>> 32)))) * 31;
        if (this.citationDetails != null) {
            detailsHash = this.citationDetails.hashCode();
        }
        return partial + detailsHash;
    }

    @Override
    public String toString() {
        // The details appear through their own toString, so the printed form depends on that type.
        return "CreateCitationRequest(email=" + getEmail() + ", pin=" + getPin() + ", accountId=" + this.accountId + ", employeeId=" + this.employeeId + ", citationDetails=" + this.citationDetails + ")";
    }
}
