/*
 * Holds the payload for sending a text message: the login email and pin, the employee id, car and
 * customer ids as text, and the message body, under the JSON keys in the annotations. All six
 * fields take part in equals, hashCode and toString, and hashing runs in declaration order with 31
 * as the multiplier.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class SendSmsRequest extends StatusBase {

    @SerializedName("Email")
    private final String email;
    @SerializedName("Pin")
    private final String pin;
    @SerializedName("EmployeeId")
    private final long employeeId;
    /**
     * Held as strings, unlike the numeric employeeId; null is accepted and hashes to 0.
     */
    @SerializedName("CarId")
    private String carId;
    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("Message")
    private final String message;

    /**
     * Nothing is checked or trimmed, so an empty or null message is stored as it is.
     */
    public SendSmsRequest(String email, String pin, long employeeId, String carId, String customerId, String message) {
        this.email = email;
        this.pin = pin;
        this.employeeId = employeeId;
        this.carId = carId;
        this.customerId = customerId;
        this.message = message;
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
            if (obj instanceof SendSmsRequest) {
                SendSmsRequest other = (SendSmsRequest) obj;
                if (Intrinsics.areEqual(getEmail(), other.getEmail()) && Intrinsics.areEqual(getPin(), other.getPin())) {
                    if ((this.employeeId == other.employeeId) && Intrinsics.areEqual(this.carId, other.carId) && Intrinsics.areEqual(this.customerId, other.customerId) && Intrinsics.areEqual(this.message, other.message)) {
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
        int messageHash = 0;
        int emailHash = (email != null ? email.hashCode() : 0) * 31;
        String pin = getPin();
        int pinHash = pin != null ? pin.hashCode() : 0;
        // employeeId is folded to an int by XORing its high and low 32 bits before it is added;
        // for example 4294967298 (high 1, low 2) folds to 3.
        int partial = (((emailHash + pinHash) * 31) + ((int) (this.employeeId ^ (this.employeeId >>> 32)))) * 31;
        int withCarId = (partial + (this.carId != null ? this.carId.hashCode() : 0)) * 31;
        int withCustomerId = (withCarId + (this.customerId != null ? this.customerId.hashCode() : 0)) * 31;
        if (this.message != null) {
            messageHash = this.message.hashCode();
        }
        return withCustomerId + messageHash;
    }

    @Override
    public String toString() {
        return "SendSMSRequest(email=" + getEmail() + ", pin=" + getPin() + ", employeeId=" + this.employeeId + ", carId=" + this.carId + ", customerId=" + this.customerId + ", message=" + this.message + ")";
    }
}
