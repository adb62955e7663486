/*
 * Login request body carrying an email and a pin, written by Gson under the "Email" and "Pin"
 * keys. It is immutable and compares by value on both fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusBase;

public final class LogInRequest extends StatusBase {
   @SerializedName("Email")
   private final String email;
   @SerializedName("Pin")
   private final String pin;

   public String getEmail() {
      return this.email;
   }

   public String getPin() {
      return this.pin;
   }

   public LogInRequest(String email, String pin) {
      this.email = email;
      this.pin = pin;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof LogInRequest) {
            LogInRequest that = (LogInRequest)other;
            // Both strings must match, and null-safe equality lets two requests with a null pin be
            // equal.
            if(Intrinsics.areEqual(this.getEmail(), that.getEmail()) && Intrinsics.areEqual(this.getPin(), that.getPin())) {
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
      // The result is the email hash times 31 plus the pin hash, with null counting as 0. Two null
      // fields give 0.
      int result = (email != null?email.hashCode():0) * 31;
      String pin = this.getPin();
      if(pin != null) {
         lastHash = pin.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("LogInRequest(email=").append(this.getEmail()).append(", pin=").append(this.getPin()).append(")").toString();
   }
}
