/*
 * Holds one area record read from JSON through Gson, with the @SerializedName keys mapping server
 * fields onto seven mutable properties. The nested SpotRange holds two nullable integers.
 * getSpotRangeBounds turns them into a kotlin Pair only when both are present. equals, hashCode
 * and toString cover all seven fields, and SpotRange has its own equals and hashCode so ranges
 * compare by value.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import com.google.gson.annotations.SerializedName;
import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Area {
   @SerializedName("VALAreaId")
   private Long areaId;
   @SerializedName("Name")
   private String name;
   @SerializedName("Latitude")
   private Double latitude;
   @SerializedName("Longitude")
   private Double longitude;
   @SerializedName("AmountDue")
   private String amountDue;
   /**
    * Kept as a nullable Integer, as the JSON carries it; the mask constructor defaults it to 0,
    * and nothing here reads it as a boolean.
    */
   @SerializedName("IsSpotEnabled")
   private Integer isSpotEnabled;
   /**
    * No getter returns the range itself; readers go through getSpotRangeBounds.
    */
   @SerializedName("SpotRange")
   private Area.SpotRange spotRange;

   public Area() {
      // Mask 127 sets all seven low bits, so every argument takes its default: areaId, latitude,
      // longitude and spotRange null, name and amountDue the empty string, and isSpotEnabled 0.
      this(null, null, null, null, null, null, null, 127, null);
   }

   public Area(Long areaId, String name, Double latitude, Double longitude, String amountDue, Integer isSpotEnabled, Area.SpotRange spotRange) {
      this.areaId = areaId;
      this.name = name;
      this.latitude = latitude;
      this.longitude = longitude;
      this.amountDue = amountDue;
      this.isSpotEnabled = isSpotEnabled;
      this.spotRange = spotRange;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public Area(Long areaId, String name, Double latitude, Double longitude, String amountDue, Integer isSpotEnabled, Area.SpotRange spotRange, int mask, DefaultConstructorMarker marker) {
      // Bit 0x10 is tested with == 0 and the operands swapped, which gives the same effect as the
      // other tests: a set bit yields "" for amountDue. For example, mask 0x03 makes areaId null
      // and name "", and keeps the other five as passed.
      this((mask & 1) != 0 ? null : areaId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : latitude,
            (mask & 8) != 0 ? null : longitude, (mask & 0x10) == 0 ? amountDue : "",
            (mask & 0x20) != 0 ? Integer.valueOf(0) : isSpotEnabled, (mask & 0x40) != 0 ? null : spotRange);
   }

   public final String getAmountDue() {
      return this.amountDue;
   }

   public final void setLatitude(Double latitude) {
      this.latitude = latitude;
   }

   public final void setIsSpotEnabled(Integer isSpotEnabled) {
      this.isSpotEnabled = isSpotEnabled;
   }

   public final void setAreaId(Long areaId) {
      this.areaId = areaId;
   }

   public final void setAmountDue(String amountDue) {
      this.amountDue = amountDue;
   }

   public final void setSpotRange(Area.SpotRange spotRange) {
      this.spotRange = spotRange;
   }

   public final Long getAreaId() {
      return this.areaId;
   }

   public final void setLongitude(Double longitude) {
      this.longitude = longitude;
   }

   public final void setName(String name) {
      this.name = name;
   }

   public final Double getLatitude() {
      return this.latitude;
   }

   public final Double getLongitude() {
      return this.longitude;
   }

   public final String getName() {
      return this.name;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Area) {
            Area area = (Area)other;
            // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so the
            // coordinates compare with Double.equals and spotRange with SpotRange.equals.
            if(Intrinsics.areEqual(this.areaId, area.areaId) && Intrinsics.areEqual(this.name, area.name) && Intrinsics.areEqual(this.latitude, area.latitude) && Intrinsics.areEqual(this.longitude, area.longitude) && Intrinsics.areEqual(this.amountDue, area.amountDue) && Intrinsics.areEqual(this.isSpotEnabled, area.isSpotEnabled) && Intrinsics.areEqual(this.spotRange, area.spotRange)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public final Pair<Integer, Integer> getSpotRangeBounds() {
      // Returns null unless spotRange is set and both ends are non-null; SpotRange(3, 8) gives
      // Pair(3, 8), while SpotRange(3, null) or a null spotRange gives null.
      Area.SpotRange range = this.spotRange;
      if((range != null ? range.getFirst() : null) != null) {
         Area.SpotRange rangeForSecond = this.spotRange;
         if((rangeForSecond != null ? rangeForSecond.getSecond() : null) != null) {
            // The field is read again at each step, so the throwNpe branches are reached only if
            // spotRange changes between reads.
            Area.SpotRange current = this.spotRange;
            Integer first;
            if(current != null) {
               first = current.getFirst();
            } else {
               first = null;
            }

            if(first == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            current = this.spotRange;
            Integer second;
            if(current != null) {
               second = current.getSecond();
            } else {
               second = null;
            }

            if(second == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            return new Pair<>(first, second);
         }
      }

      return null;
   }

   public final Integer getIsSpotEnabled() {
      return this.isSpotEnabled;
   }

   @Override
   public int hashCode() {
      Long areaId = this.areaId;
      // Runs a 31-based polynomial over the same seven fields that equals compares, with null
      // counted as 0, so equal objects hash alike; an Area with every field null hashes to 0.
      int result = (areaId != null ? areaId.hashCode() : 0) * 31;
      String name = this.name;
      result = (result + (name != null ? name.hashCode() : 0)) * 31;
      Double latitude = this.latitude;
      result = (result + (latitude != null ? latitude.hashCode() : 0)) * 31;
      Double longitude = this.longitude;
      result = (result + (longitude != null ? longitude.hashCode() : 0)) * 31;
      String amountDue = this.amountDue;
      result = (result + (amountDue != null ? amountDue.hashCode() : 0)) * 31;
      Integer isSpotEnabled = this.isSpotEnabled;
      result = (result + (isSpotEnabled != null ? isSpotEnabled.hashCode() : 0)) * 31;
      Area.SpotRange spotRange = this.spotRange;
      return result + (spotRange != null ? spotRange.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Area(id=");
      builder.append(this.areaId);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(", latitude=");
      builder.append(this.latitude);
      builder.append(", longitude=");
      builder.append(this.longitude);
      builder.append(", amountDue=");
      builder.append(this.amountDue);
      builder.append(", isSpotEnabled=");
      builder.append(this.isSpotEnabled);
      // The labels are fixed text, so areaId prints as id and spotRange as _spotRange rather than
      // under their field names.
      builder.append(", _spotRange=");
      builder.append(this.spotRange);
      builder.append(")");
      return builder.toString();
   }

   /**
    * Gson maps it from an object with keys first and second; either may be absent and stay null.
    */
   public static final class SpotRange {
      @SerializedName("first")
      private Integer first;
      @SerializedName("second")
      private Integer second;

      public SpotRange(Integer first, Integer second) {
         this.first = first;
         this.second = second;
      }

      public final Integer getFirst() {
         return this.first;
      }

      public final Integer getSecond() {
         return this.second;
      }

      @Override
      public boolean equals(Object other) {
         return this == other || other instanceof Area.SpotRange && Intrinsics.areEqual(this.first, ((Area.SpotRange)other).first) && Intrinsics.areEqual(this.second, ((Area.SpotRange)other).second);
      }

      @Override
      public int hashCode() {
         // Uses the same 31-based scheme over two fields: SpotRange(2, 5) hashes to 2 * 31 + 5 =
         // 67, and a null end counts as 0.
         return (this.first != null ? this.first.hashCode() : 0) * 31 + (this.second != null ? this.second.hashCode() : 0);
      }
   }
}
