/*
 * Deserialized result of an image upload that holds a success flag, error details and the
 * server-assigned file id. The fields are not final and there are no setters, so Gson sets them
 * from the JSON keys. Each field stays null when its key is absent.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class ImageUploadResponse extends StatusProvider {
   @SerializedName("Success")
   private Boolean successful;
   @SerializedName("Error")
   private ResponseStatus responseDetails;
   @SerializedName("FileId")
   private String fileId;

   @Override
   public ResponseStatus getStatus() {
      return this.responseDetails;
   }

   /**
    * Null when the reply has no "FileId", for example when the upload failed.
    */
   public final String getFileId() {
      return this.fileId;
   }

   public Boolean getSuccessful() {
      return this.successful;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof ImageUploadResponse) {
            ImageUploadResponse that = (ImageUploadResponse)other;
            // Compares the three fields with null-safe equality, reading the flag and the error
            // details through their getters.
            if(Intrinsics.areEqual(this.getSuccessful(), that.getSuccessful()) && Intrinsics.areEqual(this.getStatus(), that.getStatus()) && Intrinsics.areEqual(this.fileId, that.fileId)) {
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
      // Hashes the success flag and the error details with the 31-multiplier fold, then adds the
      // file id hash last without a multiply.
      int result = (flag != null?flag.hashCode():0) * 31;
      ResponseStatus status = this.getStatus();
      result = (result + (status != null?status.hashCode():0)) * 31;
      if(this.fileId != null) {
         lastHash = this.fileId.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("ImageUploadResponse(wasSuccessful=").append(this.getSuccessful()).append(", responseDetails=").append(this.getStatus()).append(", fileId=").append(this.fileId).append(")").toString();
   }
}
