/*
 * Deserialized reply to an update-status check that holds a success flag, error details, a byte
 * flag saying whether the citation count should be refreshed, and the server's current timestamp.
 * The no-arg constructor uses mask 15, so every field starts at its default before Gson fills in
 * the JSON values. Callers read the byte flag as a boolean through shouldUpdateCitationCount
 * rather than reading it directly. The timestamp is exposed as the string it arrives as.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class GetUpdateStatusResponse extends StatusProvider {
   @SerializedName("Success")
   private final Boolean successful;
   @SerializedName("Error")
   private final ResponseStatus responseDetails;
   /**
    * Kept as a nullable Byte so a missing key can be told apart from an explicit 0.
    */
   @SerializedName("UpdateCitationCount")
   private final Byte shouldUpdateCitationCount;
   @SerializedName("CurrentTimestamp")
   private final String currentTimestamp;

   @Override
   public ResponseStatus getStatus() {
      return this.responseDetails;
   }

   public final String getCurrentTimestamp() {
      return this.currentTimestamp;
   }

   /**
    * Returns true only when the byte is exactly 1. A null value, 0, or any other number such as 2
    * all give false.
    */
   public final boolean shouldUpdateCitationCount() {
      boolean result;
      if(this.shouldUpdateCitationCount != null) {
         result = this.shouldUpdateCitationCount == 1;
      } else {
         result = false;
      }

      return result;
   }

   public GetUpdateStatusResponse(Boolean successful, ResponseStatus responseDetails, Byte shouldUpdateCitationCount, String currentTimestamp) {
      this.successful = successful;
      this.responseDetails = responseDetails;
      this.shouldUpdateCitationCount = shouldUpdateCitationCount;
      this.currentTimestamp = currentTimestamp;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public GetUpdateStatusResponse(Boolean successful, ResponseStatus responseDetails, Byte shouldUpdateCitationCount, String currentTimestamp, int mask, DefaultConstructorMarker marker) {
      // Bits 1, 2, 4 and 8 map to the four arguments in order. A set bit puts in false, null, byte
      // 0 or null for that argument.
      this((mask & 1) != 0?Boolean.valueOf(false):successful, (mask & 2) != 0?null:responseDetails, (mask & 4) != 0?Byte.valueOf((byte)0):shouldUpdateCitationCount, (mask & 8) != 0?null:currentTimestamp);
   }

   public GetUpdateStatusResponse() {
      // 15 is 1+2+4+8, so every argument takes its default.
      this(null, null, null, null, 15, null);
   }

   public Boolean getSuccessful() {
      return this.successful;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof GetUpdateStatusResponse) {
            GetUpdateStatusResponse that = (GetUpdateStatusResponse)other;
            // The four fields are compared with null-safe equality. The raw Byte is compared, not
            // the boolean from shouldUpdateCitationCount, so a null flag and a 0 flag make the
            // objects unequal.
            if(Intrinsics.areEqual(this.getSuccessful(), that.getSuccessful()) && Intrinsics.areEqual(this.getStatus(), that.getStatus()) && Intrinsics.areEqual(this.shouldUpdateCitationCount, that.shouldUpdateCitationCount) && Intrinsics.areEqual(this.currentTimestamp, that.currentTimestamp)) {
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
      Boolean flag = this.getSuccessful();
      int lastHash = 0;
      // Uses the same 31-multiplier fold as the other types. With all fields null the result is 0.
      int result = (flag != null?flag.hashCode():0) * 31;
      ResponseStatus status = this.getStatus();
      result = (result + (status != null?status.hashCode():0)) * 31;
      result = (result + (this.shouldUpdateCitationCount != null?this.shouldUpdateCitationCount.hashCode():0)) * 31;
      if(this.currentTimestamp != null) {
         lastHash = this.currentTimestamp.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("GetUpdateStatusResponse(wasSuccessful=").append(this.getSuccessful()).append(", responseDetails=").append(this.getStatus()).append(", _shouldUpdateCitationCount=").append(this.shouldUpdateCitationCount).append(", currentTimeStamp=").append(this.currentTimestamp).append(")").toString();
   }
}
