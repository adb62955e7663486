/*
 * Models a parking citation read from JSON through Gson, together with extra values that have no
 * JSON key and are filled through setters after parsing: two bitmaps, header, footer, link,
 * payment instruction, officer and a selection flag. getLastIssueDate parses the stored UTC issue
 * timestamp, and getTimeSinceIssue builds on it to give elapsed milliseconds. equals, hashCode and
 * toString take in every field, including the bitmaps and the selection flag, so changing any of
 * them changes equality and the hash.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import pl.selvario.text2park.enforcer.app.util.DateFormatter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class Citation {
   /**
    * Set once in the static block to the class simple name and used when a parse failure is
    * logged.
    */
   private static final String TAG;
   @SerializedName("AreaName")
   private String areaName;
   @SerializedName("Address1")
   private String address;
   @SerializedName("CarId")
   private String carId;
   @SerializedName("Plate")
   private String plate;
   /**
    * Read through isRental(), which treats only the value 1 as true.
    */
   @SerializedName("IsRental")
   private Integer isRental;
   @SerializedName("Ticket")
   private String ticket;
   @SerializedName("CitationIDPrefix")
   private String citationIdPrefix;
   @SerializedName("FullTicketString")
   private String fullTicketString;
   /**
    * Stored as text and parsed on each call to getLastIssueDate, not at deserialization.
    */
   @SerializedName("LastIssueAtUTC")
   private String lastIssueAtUtc;
   @SerializedName("Violation")
   private String violation;
   @SerializedName("State")
   private String state;
   @SerializedName("VehicleType")
   private String vehicleType;
   @SerializedName("Make")
   private String make;
   @SerializedName("Model")
   private String model;
   @SerializedName("Color")
   private String color;
   @SerializedName("BodyStyle")
   private String bodyStyle;
   @SerializedName("DueDate")
   private String dueDate;
   @SerializedName("Spot")
   private String spot;
   @SerializedName("AmountDue")
   private String amountDue;
   @SerializedName("OfficerRemarks")
   private String officerRemarks;
   @SerializedName("Corporation")
   private String corporation;
   @SerializedName("CitationGuid")
   private String citationGuid;
   /**
    * Instances built by the no-argument constructor start with their own empty ArrayList here
    * rather than null.
    */
   @SerializedName("Photos")
   private List<String> photos;
   private boolean isSelected;
   private transient Bitmap logo;
   private String header;
   private String footer;
   private String link;
   private String paymentInstruction;
   private String officer;
   private transient Bitmap bitmapImages;

   static {
      // Creates a Companion instance that is not kept anywhere.
      new Citation.Companion(null);
      String simpleName = Citation.class.getSimpleName();
      Intrinsics.checkExpressionValueIsNotNull(simpleName, "Citation::class.java.simpleName");
      TAG = simpleName;
   }

   public Citation() {
      // Integer.MAX_VALUE is 0x7FFFFFFF, exactly the 31 bits that select the 31 arguments, so
      // every field takes the default set in the mask constructor, and each instance gets a fresh
      // photos list.
      this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, false, null, null, null, null, null, null, null, Integer.MAX_VALUE, null);
   }

   /**
    * Stores the list and bitmaps as given, without copying, so later changes to the caller's list
    * show through getPhotos and affect equals and hashCode.
    */
   public Citation(String areaName, String address, String carId, String plate, Integer isRental, String ticket, String citationIdPrefix, String fullTicketString, String lastIssueAtUtc, String violation, String state, String vehicleType, String make, String model, String color, String bodyStyle, String dueDate, String spot, String amountDue, String officerRemarks, String corporation, String citationGuid, List<String> photos, boolean isSelected, Bitmap logo, String header, String footer, String link, String paymentInstruction, String officer, Bitmap bitmapImages) {
      this.areaName = areaName;
      this.address = address;
      this.carId = carId;
      this.plate = plate;
      this.isRental = isRental;
      this.ticket = ticket;
      this.citationIdPrefix = citationIdPrefix;
      // toString prints fullTicketString under the lastCitationId label.
      this.fullTicketString = fullTicketString;
      this.lastIssueAtUtc = lastIssueAtUtc;
      this.violation = violation;
      this.state = state;
      this.vehicleType = vehicleType;
      this.make = make;
      this.model = model;
      this.color = color;
      this.bodyStyle = bodyStyle;
      this.dueDate = dueDate;
      this.spot = spot;
      this.amountDue = amountDue;
      this.officerRemarks = officerRemarks;
      this.corporation = corporation;
      this.citationGuid = citationGuid;
      this.photos = photos;
      this.isSelected = isSelected;
      this.logo = logo;
      this.header = header;
      this.footer = footer;
      this.link = link;
      this.paymentInstruction = paymentInstruction;
      this.officer = officer;
      this.bitmapImages = bitmapImages;
   }

   // Each bit set in mask replaces the matching argument with its default value.
   public Citation(String areaName, String address, String carId, String plate, Integer isRental, String ticket, String citationIdPrefix, String fullTicketString, String lastIssueAtUtc, String violation, String state, String vehicleType, String make, String model, String color, String bodyStyle, String dueDate, String spot, String amountDue, String officerRemarks, String corporation, String citationGuid, List photos, boolean isSelected, Bitmap logo, String header, String footer, String link, String paymentInstruction, String officer, Bitmap bitmapImages, int mask, DefaultConstructorMarker marker) {
      // Each bit of the 31-bit mask selects one argument in declaration order, from 1 for areaName
      // up to 0x40000000 for bitmapImages. The defaults vary by field. The first nine (areaName,
      // address, plate, ticket, citationIdPrefix, fullTicketString, lastIssueAtUtc) become "",
      // except carId, which becomes null. isRental becomes 0, photos becomes a new empty
      // ArrayList, and isSelected becomes false. All other fields become null.
      this((mask & 1) != 0 ? "" : areaName, (mask & 2) != 0 ? "" : address, (mask & 4) != 0 ? null : carId,
            (mask & 8) != 0 ? "" : plate, (mask & 0x10) != 0 ? Integer.valueOf(0) : isRental,
            (mask & 0x20) != 0 ? "" : ticket, (mask & 0x40) != 0 ? "" : citationIdPrefix,
            (mask & 0x80) != 0 ? "" : fullTicketString, (mask & 0x100) == 0 ? lastIssueAtUtc : "",
            (mask & 0x200) != 0 ? null : violation, (mask & 0x400) != 0 ? null : state,
            (mask & 0x800) != 0 ? null : vehicleType, (mask & 0x1000) != 0 ? null : make,
            (mask & 0x2000) != 0 ? null : model, (mask & 0x4000) != 0 ? null : color,
            (mask & 0x8000) != 0 ? null : bodyStyle, (mask & 0x10000) != 0 ? null : dueDate,
            (mask & 0x20000) != 0 ? null : spot, (mask & 0x40000) != 0 ? null : amountDue,
            (mask & 0x80000) != 0 ? null : officerRemarks, (mask & 0x100000) != 0 ? null : corporation,
            (mask & 0x200000) != 0 ? null : citationGuid, (mask & 0x400000) != 0 ? new ArrayList() : photos,
            (mask & 0x800000) != 0 ? false : isSelected, (mask & 0x1000000) != 0 ? null : logo,
            (mask & 0x2000000) != 0 ? null : header, (mask & 0x4000000) != 0 ? null : footer,
            (mask & 0x8000000) != 0 ? null : link, (mask & 0x10000000) != 0 ? null : paymentInstruction,
            (mask & 0x20000000) != 0 ? null : officer, (mask & 0x40000000) != 0 ? null : bitmapImages);
   }

   public final String getVehicleType() {
      return this.vehicleType;
   }

   public final String getViolation() {
      return this.violation;
   }

   public final boolean isRental() {
      Integer rental = this.isRental;
      // Null, 0 and every value other than 1 all read as false.
      return rental != null && rental.intValue() == 1;
   }

   public final boolean isSelected() {
      return this.isSelected;
   }

   public final String getAddress() {
      return this.address;
   }

   public final void setBitmapImages(Bitmap bitmapImages) {
      this.bitmapImages = bitmapImages;
   }

   public final void setFooter(String footer) {
      this.footer = footer;
   }

   /**
    * isSelected takes part in equals and hashCode, so toggling it changes both, and a Citation
    * held as a key in a hash-based collection is no longer found after this call.
    */
   public final void setSelected(boolean selected) {
      this.isSelected = selected;
   }

   public final String getAmountDue() {
      return this.amountDue;
   }

   public final void setLogo(Bitmap logo) {
      this.logo = logo;
   }

   public final void setHeader(String header) {
      this.header = header;
   }

   public final String getAreaName() {
      return this.areaName;
   }

   public final void setLink(String link) {
      this.link = link;
   }

   public final Bitmap getBitmapImages() {
      return this.bitmapImages;
   }

   public final void setOfficer(String officer) {
      this.officer = officer;
   }

   public final String getBodyStyle() {
      return this.bodyStyle;
   }

   public final void setPaymentInstruction(String paymentInstruction) {
      this.paymentInstruction = paymentInstruction;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof Citation) {
            Citation citation = (Citation)other;
            // Compares all 31 fields. Intrinsics.areEqual counts two nulls as equal, the photos
            // lists compare element by element through List.equals, and the bitmaps compare
            // through their own equals.
            if(Intrinsics.areEqual(this.areaName, citation.areaName) && Intrinsics.areEqual(this.address, citation.address) && Intrinsics.areEqual(this.carId, citation.carId) && Intrinsics.areEqual(this.plate, citation.plate) && Intrinsics.areEqual(this.isRental, citation.isRental) && Intrinsics.areEqual(this.ticket, citation.ticket) && Intrinsics.areEqual(this.citationIdPrefix, citation.citationIdPrefix) && Intrinsics.areEqual(this.fullTicketString, citation.fullTicketString) && Intrinsics.areEqual(this.lastIssueAtUtc, citation.lastIssueAtUtc) && Intrinsics.areEqual(this.violation, citation.violation) && Intrinsics.areEqual(this.state, citation.state) && Intrinsics.areEqual(this.vehicleType, citation.vehicleType) && Intrinsics.areEqual(this.make, citation.make) && Intrinsics.areEqual(this.model, citation.model) && Intrinsics.areEqual(this.color, citation.color) && Intrinsics.areEqual(this.bodyStyle, citation.bodyStyle) && Intrinsics.areEqual(this.dueDate, citation.dueDate) && Intrinsics.areEqual(this.spot, citation.spot) && Intrinsics.areEqual(this.amountDue, citation.amountDue) && Intrinsics.areEqual(this.officerRemarks, citation.officerRemarks) && Intrinsics.areEqual(this.corporation, citation.corporation) && Intrinsics.areEqual(this.citationGuid, citation.citationGuid) && Intrinsics.areEqual(this.photos, citation.photos) && this.isSelected == citation.isSelected && Intrinsics.areEqual(this.logo, citation.logo) && Intrinsics.areEqual(this.header, citation.header) && Intrinsics.areEqual(this.footer, citation.footer) && Intrinsics.areEqual(this.link, citation.link) && Intrinsics.areEqual(this.paymentInstruction, citation.paymentInstruction) && Intrinsics.areEqual(this.officer, citation.officer) && Intrinsics.areEqual(this.bitmapImages, citation.bitmapImages)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   public final String getCarId() {
      return this.carId;
   }

   public final String getCitationGuid() {
      return this.citationGuid;
   }

   public final String getColor() {
      return this.color;
   }

   @Override
   public int hashCode() {
      String areaName = this.areaName;
      // Builds a 31-based polynomial over the same fields, in the same order as equals, with nulls
      // counted as 0; int overflow wraps silently, and the result stays consistent with equals.
      int result = (areaName != null ? areaName.hashCode() : 0) * 31;
      String address = this.address;
      result = (result + (address != null ? address.hashCode() : 0)) * 31;
      String carId = this.carId;
      result = (result + (carId != null ? carId.hashCode() : 0)) * 31;
      String plate = this.plate;
      result = (result + (plate != null ? plate.hashCode() : 0)) * 31;
      Integer isRental = this.isRental;
      result = (result + (isRental != null ? isRental.hashCode() : 0)) * 31;
      String ticket = this.ticket;
      result = (result + (ticket != null ? ticket.hashCode() : 0)) * 31;
      String citationIdPrefix = this.citationIdPrefix;
      result = (result + (citationIdPrefix != null ? citationIdPrefix.hashCode() : 0)) * 31;
      String fullTicketString = this.fullTicketString;
      result = (result + (fullTicketString != null ? fullTicketString.hashCode() : 0)) * 31;
      String lastIssueAtUtc = this.lastIssueAtUtc;
      result = (result + (lastIssueAtUtc != null ? lastIssueAtUtc.hashCode() : 0)) * 31;
      String violation = this.violation;
      result = (result + (violation != null ? violation.hashCode() : 0)) * 31;
      String state = this.state;
      result = (result + (state != null ? state.hashCode() : 0)) * 31;
      String vehicleType = this.vehicleType;
      result = (result + (vehicleType != null ? vehicleType.hashCode() : 0)) * 31;
      String make = this.make;
      result = (result + (make != null ? make.hashCode() : 0)) * 31;
      String model = this.model;
      result = (result + (model != null ? model.hashCode() : 0)) * 31;
      String color = this.color;
      result = (result + (color != null ? color.hashCode() : 0)) * 31;
      String bodyStyle = this.bodyStyle;
      result = (result + (bodyStyle != null ? bodyStyle.hashCode() : 0)) * 31;
      String dueDate = this.dueDate;
      result = (result + (dueDate != null ? dueDate.hashCode() : 0)) * 31;
      String spot = this.spot;
      result = (result + (spot != null ? spot.hashCode() : 0)) * 31;
      String amountDue = this.amountDue;
      result = (result + (amountDue != null ? amountDue.hashCode() : 0)) * 31;
      String officerRemarks = this.officerRemarks;
      result = (result + (officerRemarks != null ? officerRemarks.hashCode() : 0)) * 31;
      String corporation = this.corporation;
      result = (result + (corporation != null ? corporation.hashCode() : 0)) * 31;
      String citationGuid = this.citationGuid;
      result = (result + (citationGuid != null ? citationGuid.hashCode() : 0)) * 31;
      List<String> photos = this.photos;
      result = (result + (photos != null ? photos.hashCode() : 0)) * 31;
      // isSelected adds 1 when true and 0 when false before the next multiply.
      result = (result + (this.isSelected ? 1 : 0)) * 31;
      Bitmap logo = this.logo;
      result = (result + (logo != null ? logo.hashCode() : 0)) * 31;
      String header = this.header;
      result = (result + (header != null ? header.hashCode() : 0)) * 31;
      String footer = this.footer;
      result = (result + (footer != null ? footer.hashCode() : 0)) * 31;
      String link = this.link;
      result = (result + (link != null ? link.hashCode() : 0)) * 31;
      String paymentInstruction = this.paymentInstruction;
      result = (result + (paymentInstruction != null ? paymentInstruction.hashCode() : 0)) * 31;
      String officer = this.officer;
      result = (result + (officer != null ? officer.hashCode() : 0)) * 31;
      Bitmap bitmapImages = this.bitmapImages;
      return result + (bitmapImages != null ? bitmapImages.hashCode() : 0);
   }

   public final String getCorporation() {
      return this.corporation;
   }

   public final String getDueDate() {
      return this.dueDate;
   }

   public final String getFooter() {
      return this.footer;
   }

   public final String getHeader() {
      return this.header;
   }

   public final String getFullTicketString() {
      return this.fullTicketString;
   }

   /**
    * Returns null when the stored string is null or blank, and also when parsing throws. Parse
    * failures are only logged at debug level. The pattern has no zone field, so the text is read
    * as UTC, as the server sends it. Locale.US keeps digit and field parsing independent of the
    * device language.
    */
   public final Date getLastIssueDate() {
      String lastIssue = this.lastIssueAtUtc;
      // isBlank also treats whitespace-only text as blank, so "   " returns null without a parse
      // attempt.
      boolean blank = lastIssue == null || kotlin.text.StringsKt.isBlank(lastIssue);
      Date date = null;
      if(!blank) {
         try {
            // A new formatter is made on each call, so no SimpleDateFormat instance is shared,
            // since the class is not built for concurrent use.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // The text passes through DateFormatter.companion.normalizeDate first, so the pattern
            // has to match that method's output. parse(String) reads from the start and may leave
            // trailing characters unread, so extra text after the seconds does not by itself cause
            // a failure.
            date = format.parse(DateFormatter.companion.normalizeDate(this.lastIssueAtUtc));
         } catch (Exception e) {
            // Any exception, whether from normalizeDate or from parsing, ends here and leaves date
            // null.
            Log.d(TAG, Log.getStackTraceString(e));
         }
      }

      return date;
   }

   public final Long getTimeSinceIssue() {
      Long elapsed;
      // Calls getLastIssueDate twice, so the string is normalized and parsed twice; the 0L
      // fallback below is reached only if the second call returns null after the first succeeded.
      if(this.getLastIssueDate() != null) {
         long now = (new Date()).getTime();
         Date issued = this.getLastIssueDate();
         // The result is in milliseconds: an issue 90 seconds ago gives 90000, and an issue time
         // ahead of the device clock gives a negative value.
         elapsed = now - (issued != null ? issued.getTime() : 0L);
      } else {
         elapsed = null;
      }

      return elapsed;
   }

   public final String getLink() {
      return this.link;
   }

   public final Bitmap getLogo() {
      return this.logo;
   }

   public final String getMake() {
      return this.make;
   }

   public final String getModel() {
      return this.model;
   }

   public final String getOfficer() {
      return this.officer;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Citation(areaName=");
      builder.append(this.areaName);
      builder.append(", address=");
      builder.append(this.address);
      builder.append(", carId=");
      builder.append(this.carId);
      builder.append(", plate=");
      builder.append(this.plate);
      // These labels differ from the field names: isRental prints as _isRentalCar and
      // lastIssueAtUtc as lastIssueDateUTC.
      builder.append(", _isRentalCar=");
      builder.append(this.isRental);
      builder.append(", ticket=");
      builder.append(this.ticket);
      builder.append(", citationIdPrefix=");
      builder.append(this.citationIdPrefix);
      builder.append(", lastCitationId=");
      builder.append(this.fullTicketString);
      builder.append(", lastIssueDateUTC=");
      builder.append(this.lastIssueAtUtc);
      builder.append(", violation=");
      builder.append(this.violation);
      builder.append(", state=");
      builder.append(this.state);
      builder.append(", vehicleType=");
      builder.append(this.vehicleType);
      builder.append(", make=");
      builder.append(this.make);
      builder.append(", model=");
      builder.append(this.model);
      builder.append(", color=");
      builder.append(this.color);
      builder.append(", bodyStyle=");
      builder.append(this.bodyStyle);
      builder.append(", dueDate=");
      builder.append(this.dueDate);
      builder.append(", spot=");
      builder.append(this.spot);
      builder.append(", amountDue=");
      builder.append(this.amountDue);
      builder.append(", officerRemarks=");
      builder.append(this.officerRemarks);
      builder.append(", corporation=");
      builder.append(this.corporation);
      builder.append(", citationGuid=");
      builder.append(this.citationGuid);
      builder.append(", photos=");
      builder.append(this.photos);
      builder.append(", isSelected=");
      builder.append(this.isSelected);
      // The bitmaps and the photos list print through their own toString, so the output shows
      // object descriptions, not image content.
      builder.append(", logo=");
      builder.append(this.logo);
      builder.append(", header=");
      builder.append(this.header);
      builder.append(", footer=");
      builder.append(this.footer);
      builder.append(", link=");
      builder.append(this.link);
      builder.append(", paymentInstruction=");
      builder.append(this.paymentInstruction);
      builder.append(", officer=");
      builder.append(this.officer);
      builder.append(", bitmapImages=");
      builder.append(this.bitmapImages);
      builder.append(")");
      return builder.toString();
   }

   public final String getOfficerRemarks() {
      return this.officerRemarks;
   }

   public final String getPaymentInstruction() {
      return this.paymentInstruction;
   }

   public final List<String> getPhotos() {
      // Returns the stored list itself, so changes made through it alter this Citation and its
      // hashCode.
      return this.photos;
   }

   public final String getPlate() {
      return this.plate;
   }

   public final String getSpot() {
      return this.spot;
   }

   public final String getState() {
      return this.state;
   }

   /**
    * Has no fields or methods; the marker constructor only delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
