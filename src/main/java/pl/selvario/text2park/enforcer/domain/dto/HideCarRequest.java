/*
 * Request body that asks the server to hide one car for an employee, identified by email, pin,
 * employee id and car id. Gson writes the fields under the annotated keys. Instances are immutable
 * and compare by value on all four fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class HideCarRequest extends StatusBase {
   @SerializedName("Email")
   private final String email;
   @SerializedName("Pin")
   private final String pin;
   /**
    * Serialized as "EmployeeId", unlike the "VALEmployeeId" key in the update-status request, so
    * the two request types are not interchangeable.
    */
   @SerializedName("EmployeeId")
   private final long employeeId;
   @SerializedName("CarId")
   private final String carId;

   public String getEmail() {
      return this.email;
   }

   public String getPin() {
      return this.pin;
   }

   public HideCarRequest(String email, String pin, long employeeId, String carId) {
      this.email = email;
      this.pin = pin;
      this.employeeId = employeeId;
      this.carId = carId;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof HideCarRequest) {
            HideCarRequest that = (HideCarRequest)other;
            // The primitive employee id uses == and the strings use null-safe equality, so all
            // four fields must match.
            if(Intrinsics.areEqual(this.getEmail(), that.getEmail()) && Intrinsics.areEqual(this.getPin(), that.getPin()) && this.employeeId == that.employeeId && Intrinsics.areEqual(this.carId, that.carId)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String email = this.getEmail();
      int lastHash = 0;
      int result = (email != null?email.hashCode():0) * 31;
      String pin = this.getPin();
      result = (result + (pin != null?pin.hashCode():0)) * 31;
      // The long id is folded into an int by XOR-ing its two halves before it joins the
      // 31-multiplier sum.
      result = (result + (int)(this.employeeId ^ this.employeeId >>> 32)) * 31;
      if(this.carId != null) {
         lastHash = this.carId.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("HideCarRequest(email=").append(this.getEmail()).append(", pin=").append(this.getPin()).append(", employeeId=").append(this.employeeId).append(", carId=").append(this.carId).append(")").toString();
   }
}
