/*
 * Carries one block of available time, made of start and end day-of-week numbers and start and end
 * time strings, read from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel writes the four fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order, so the two must change together. All fields are final, so an
 * instance is fixed at construction and compared by value through equals and hashCode.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AvailableHours implements Parcelable {
   /**
    * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
    * the null argument only selects the constructor that takes the marker.
    */
   public static final AvailableHours.AvailableHoursCreator CREATOR = new AvailableHours.AvailableHoursCreator(null);
   @SerializedName("StartDayOfWeek")
   private final int startDayOfWeek;
   @SerializedName("EndDayOfWeek")
   private final int endDayOfWeek;
   @SerializedName("StartTime")
   private final String startTime;
   @SerializedName("EndTime")
   private final String endTime;

   static {
      // The simple name is checked for null and then dropped; nothing stores it.
      Intrinsics.checkExpressionValueIsNotNull(AvailableHours.class.getSimpleName(), "AvailableHours::class.java.simpleName");
   }

   public AvailableHours() {
      // Mask 15 sets all four bits, so both days become 0 and both times null.
      this(0, 0, null, null, 15, null);
   }

   public AvailableHours(int startDayOfWeek, int endDayOfWeek, String startTime, String endTime) {
      this.startDayOfWeek = startDayOfWeek;
      this.endDayOfWeek = endDayOfWeek;
      this.startTime = startTime;
      this.endTime = endTime;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public AvailableHours(int startDayOfWeek, int endDayOfWeek, String startTime, String endTime, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0 : startDayOfWeek, (mask & 2) != 0 ? 0 : endDayOfWeek,
            (mask & 4) != 0 ? null : startTime, (mask & 8) != 0 ? null : endTime);
   }

   public AvailableHours(Parcel parcel) {
      // Reads two ints, then two strings, matching the order writeToParcel writes them.
      // checkParcel sits inside the this(...) arguments because the delegating call must be the
      // first statement, so the null check cannot run as a separate step before it.
      this(checkParcel(parcel).readInt(), parcel.readInt(), parcel.readString(), parcel.readString());
   }

   private static final Parcel checkParcel(Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      return parcel;
   }

   @Override
   public int describeContents() {
      // 0 means the parcel holds no file descriptors.
      return 0;
   }

   public final int getEndDayOfWeek() {
      return this.endDayOfWeek;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof AvailableHours) {
            AvailableHours hours = (AvailableHours)other;
            if(this.startDayOfWeek == hours.startDayOfWeek && this.endDayOfWeek == hours.endDayOfWeek && Intrinsics.areEqual(this.startTime, hours.startTime) && Intrinsics.areEqual(this.endTime, hours.endTime)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public final String getEndTime() {
      return this.endTime;
   }

   public final int getStartDayOfWeek() {
      return this.startDayOfWeek;
   }

   public final String getStartTime() {
      return this.startTime;
   }

   @Override
   public int hashCode() {
      // Folds the days in first and then each time string, with null counted as 0; for days 1 and
      // 5 and both times null, the result is (1 * 31 + 5) * 31 * 31 = 34596.
      int result = (this.startDayOfWeek * 31 + this.endDayOfWeek) * 31;
      String startTime = this.startTime;
      result = (result + (startTime != null ? startTime.hashCode() : 0)) * 31;
      String endTime = this.endTime;
      return result + (endTime != null ? endTime.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AvailableHours(startDayOfWeek=");
      builder.append(this.startDayOfWeek);
      builder.append(", endDayOfWeek=");
      builder.append(this.endDayOfWeek);
      // The times print under startTimeUTC and endTimeUTC labels; nothing here converts them.
      builder.append(", startTimeUTC=");
      builder.append(this.startTime);
      builder.append(", endTimeUTC=");
      builder.append(this.endTime);
      builder.append(")");
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // This order is the read order of the Parcel constructor, so a new field has to go in at the
      // same place in both.
      Intrinsics.checkParameterIsNotNull(parcel, "parcel");
      parcel.writeInt(this.startDayOfWeek);
      parcel.writeInt(this.endDayOfWeek);
      parcel.writeString(this.startTime);
      parcel.writeString(this.endTime);
   }

   public static final class AvailableHoursCreator implements Creator<AvailableHours> {
      private AvailableHoursCreator() {
      }

      public AvailableHoursCreator(DefaultConstructorMarker marker) {
         this();
      }

      @Override
      public AvailableHours createFromParcel(Parcel parcel) {
         Intrinsics.checkParameterIsNotNull(parcel, "parcel");
         return new AvailableHours(parcel);
      }

      @Override
      public AvailableHours[] newArray(int size) {
         // Returns an array of the requested size with every slot null.
         return new AvailableHours[size];
      }
   }
}
