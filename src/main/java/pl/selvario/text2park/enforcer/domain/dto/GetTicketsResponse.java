/*
 * Deserialized response to a ticket lookup, carrying a success flag, error details, a show-spot
 * flag, one citation-car ticket, a list of tickets and a monthly parker. Gson maps each field from
 * the JSON key named in its annotation. The no-arg constructor goes through the mask constructor,
 * so successful and showSpot start as false, tickets as an empty list, and the rest as null;
 * fields present in the JSON replace these defaults. equals, hashCode and toString all work over
 * the same six fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;
import pl.selvario.text2park.enforcer.model.ui.model.MonthlyParker;
import pl.selvario.text2park.enforcer.model.ui.model.Ticket;

public final class GetTicketsResponse extends StatusProvider {
   @SerializedName("Success")
   private final Boolean successful;
   @SerializedName("Error")
   private final ResponseStatus responseDetails;
   @SerializedName("ShowSpot")
   private final Boolean showSpot;
   @SerializedName("CitationCar")
   private final Ticket citationCar;
   @SerializedName("Tickets")
   private final ArrayList<Ticket> tickets;
   @SerializedName("MonthlyParker")
   private MonthlyParker monthlyParker;

   /**
    * Supplies the StatusProvider base with the object parsed from the "Error" key; this is null
    * when the server sends no error.
    */
   @Override
   public ResponseStatus getStatus() {
      return this.responseDetails;
   }


   public final Ticket getCitationCar() {
      return this.citationCar;
   }

   public final MonthlyParker getMonthlyParker() {
      return this.monthlyParker;
   }

   public final Boolean getShowSpot() {
      return this.showSpot;
   }

   /**
    * Returns the list held by the object itself, so changes made by the caller are seen by later
    * getTickets, equals and hashCode calls.
    */
   public final ArrayList<Ticket> getTickets() {
      return this.tickets;
   }

   public GetTicketsResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Boolean showSpot, Ticket citationCar, ArrayList<Ticket> tickets, MonthlyParker monthlyParker) {
      this.successful = wasSuccessful;
      this.responseDetails = responseDetails;
      this.showSpot = showSpot;
      this.citationCar = citationCar;
      this.tickets = tickets;
      this.monthlyParker = monthlyParker;
   }

   // Uses the default value for every argument whose bit is set in mask.
   public GetTicketsResponse(Boolean wasSuccessful, ResponseStatus responseDetails, Boolean showSpot, Ticket citationCar, ArrayList tickets, MonthlyParker monthlyParker, int mask, DefaultConstructorMarker marker) {
      // Each bit stands for one argument in declaration order: 1 successful, 2 responseDetails, 4
      // showSpot, 8 citationCar, 16 tickets, 32 monthlyParker. For example, mask 20 (16 + 4) gives
      // showSpot false and a new empty tickets list, and passes every other argument through
      // unchanged.
      this((mask & 1) != 0 ? Boolean.valueOf(false) : wasSuccessful, (mask & 2) != 0 ? null : responseDetails, (mask & 4) != 0 ? Boolean.valueOf(false) : showSpot, (mask & 8) != 0 ? null : citationCar, (mask & 16) != 0 ? new ArrayList() : tickets, (mask & 32) != 0 ? null : monthlyParker);
   }

   public Boolean getSuccessful() {
      return this.successful;
   }

   @Override
   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof GetTicketsResponse) {
            GetTicketsResponse that = (GetTicketsResponse)other;
            // All six fields must match, and Intrinsics.areEqual treats two nulls as equal. The
            // tickets lists are compared with ArrayList equality, so the same tickets in a
            // different order make the objects unequal.
            if(Intrinsics.areEqual(this.getSuccessful(), that.getSuccessful()) && Intrinsics.areEqual(this.getStatus(), that.getStatus()) && Intrinsics.areEqual(this.showSpot, that.showSpot) && Intrinsics.areEqual(this.citationCar, that.citationCar) && Intrinsics.areEqual(this.tickets, that.tickets) && Intrinsics.areEqual(this.monthlyParker, that.monthlyParker)) {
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
      Boolean successful = this.getSuccessful();
      int lastHash = 0;
      // Each field's hash is added and then multiplied by 31, with null counting as 0. The last
      // field is added without the multiply. An object whose six fields are all null hashes to 0.
      int result = (successful != null?successful.hashCode():0) * 31;
      ResponseStatus status = this.getStatus();
      result = (result + (status != null?status.hashCode():0)) * 31;
      result = (result + (this.showSpot != null?this.showSpot.hashCode():0)) * 31;
      result = (result + (this.citationCar != null?this.citationCar.hashCode():0)) * 31;
      result = (result + (this.tickets != null?this.tickets.hashCode():0)) * 31;
      if(this.monthlyParker != null) {
         lastHash = this.monthlyParker.hashCode();
      }

      return result + lastHash;
   }

   @Override
   public String toString() {
      return new StringBuilder().append("GetTicketsResponse(wasSuccessful=").append(this.getSuccessful()).append(", responseDetails=").append(this.getStatus()).append(", showSpot=").append(this.showSpot).append(", citationCar=").append(this.citationCar).append(", tickets=").append(this.tickets).append(", monthlyParker=").append(this.monthlyParker).append(")").toString();
   }

   public GetTicketsResponse() {
      // 63 is 1+2+4+8+16+32, so every argument takes its default and the nulls passed here are
      // ignored.
      this(null, null, null, null, null, null, 63, null);
   }
}
