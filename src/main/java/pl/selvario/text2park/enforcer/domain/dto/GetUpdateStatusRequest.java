/*
 * Request body for an update-status check that carries email and pin credentials, an employee id,
 * optional location and area ids and the last timestamp the client holds. Gson writes each field
 * under the JSON key in its annotation. Objects are immutable once built and compare by value
 * across all six fields, as in the other request types.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class GetUpdateStatusRequest extends StatusBase {
   @SerializedName("Email")
   private final String email;
   @SerializedName("Pin")
   private final String pin;
   /**
    * A primitive long, so it is always present in the output, unlike the nullable boxed location
    * and area ids that follow it.
    */
   @SerializedName("VALEmployeeId")
   private final long employeeId;
   @SerializedName("VALLocationId")
   private final Long locationId;
   @SerializedName("VALAreaId")
   private final Long areaId;
   @SerializedName("TimeStamp")
   private final String lastTimeStamp;

   public String getEmail() {
      return this.email;
   }

   public String getPin() {
      return this.pin;
   }

   public GetUpdateStatusRequest(String email, String pin, long employeeId, Long locationId, Long areaId, String lastTimeStamp) {
      this.email = email;
      this.pin = pin;
      this.employeeId = employeeId;
      this.locationId = locationId;
      this.areaId = areaId;
      this.lastTimeStamp = lastTimeStamp;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof GetUpdateStatusRequest) {
            GetUpdateStatusRequest that = (GetUpdateStatusRequest)other;
            // The employee id is compared with == because it is a primitive. The other fields use
            // null-safe equality, so two requests with null area ids can still be equal.
            if(Intrinsics.areEqual(this.getEmail(), that.getEmail()) && Intrinsics.areEqual(this.getPin(), that.getPin()) && this.employeeId == that.employeeId && Intrinsics.areEqual(this.locationId, that.locationId) && Intrinsics.areEqual(this.areaId, that.areaId) && Intrinsics.areEqual(this.lastTimeStamp, that.lastTimeStamp)) {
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
      // Folds the 64-bit id into an int by XOR-ing its high and low halves, the same result as
      // Long.hashCode. For example, id 5 has a zero upper half and hashes to 5.
      int combined = (int)(this.employeeId ^ this.employeeId >>> 32);
      // The running total and the employee-id hash are added before multiplying, then the location
      // id is folded in the same way. A null id counts as 0.
      combined = ((result + combined) * 31 + (this.locationId != null?this.locationId.hashCode():0)) * 31;
      combined = (combined + (this.areaId != null?this.areaId.hashCode():0)) * 31;
      if(this.lastTimeStamp != null) {
         lastHash = this.lastTimeStamp.hashCode();
      }

      return combined + lastHash;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("GetUpdateStatusRequest(email=").append(this.getEmail()).append(", pin=").append(this.getPin()).append(", employeeId=").append(this.employeeId).append(", locationId=").append(this.locationId).append(", areaId=").append(this.areaId).append(", lastTimeStamp=").append(this.lastTimeStamp).append(")").toString();
   }
}
