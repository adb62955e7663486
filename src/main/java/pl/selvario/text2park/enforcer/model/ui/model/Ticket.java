/*
 * Represents one enforcement ticket: Gson fills the annotated fields from JSON, including a nested
 * ParkedCar, while status and selected have no JSON key and are set in code. Lombok's
 * @AllArgsConstructor builds a sixteen-argument constructor in field declaration order, and both
 * the no-argument and the Parcel constructors call it by position. Instances move between Android
 * components through writeToParcel and Ticket(Parcel), which must agree on field order. The typed
 * getters turn raw byte flags, an integer type id and a UTC string into booleans, a TicketType and
 * a Date.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.TimeZone;

import pl.selvario.text2park.enforcer.app.util.DateFormatter;
import kotlin.text.StringsKt;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import pl.selvario.text2park.enforcer.model.ui.model.sort.TicketStatus;

@AllArgsConstructor
public final class Ticket implements Parcelable {
    private static final String TAG = Ticket.class.getSimpleName();

    /**
     * getTicketType matches the numbers, not the ordinals, so reordering constants is harmless,
     * but changing a number changes which ids resolve.
     */
    public enum TicketType {
        PARKED_CAR(1),
        PARKED_MONTHLY_CAR(2),
        MONTHLIES(3);

        @Getter
        private final int value;

        TicketType(int value) {
            this.value = value;
        }
    }

    /**
     * Boxed, so a parcel can carry null here, and the getter returns it unchanged.
     */
    @Getter
    @SerializedName("IsSpotEnabled")
    private Boolean spotEnabled = false;

    @Getter
    @SerializedName("Plate")
    private String plate;

    /**
     * Kept as the raw Byte from JSON; isPhoneEnabled treats only the value 1 as true, and
     * mailEnabled follows the same rule through isMailEnabled.
     */
    @SerializedName("IsPhoneEnabled")
    private Byte phoneEnabled;

    @SerializedName("IsMailEnabled")
    private Byte mailEnabled;

    @Getter
    @SerializedName("LastCitationId")
    private String lastCitationId;

    @SerializedName("LastCitationDateUTC")
    private String lastCitationDateUtc;
    @Getter
    @SerializedName("OrderNumber")
    private Integer orderNumber;
    @Getter
    @SerializedName("CitationCount")
    private Integer citationCount;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    /**
     * Raw TicketType number; getTicketType resolves it to a constant.
     */
    @SerializedName("TicketType")
    private final Integer ticketTypeId;
    @Getter
    @SerializedName("ParkedCar")
    private final ParkedCar parkedCar;
    @SerializedName("AutomaticCheckoutStatus")
    private final Byte automaticCheckoutStatus;
    @Getter
    @SerializedName("MonthlyGroupId")
    private final String monthlyGroupId;
    @Getter
    @SerializedName("CustomerId")
    private final String customerId;

    /**
     * Set by the constructors or setStatus, never from JSON, and parceled by ordinal.
     */
    @Getter
    @Setter
    private TicketStatus status;

    @Getter
    @Setter
    private boolean selected;

    /**
     * Type id 1 maps to PARKED_CAR and status starts as PARKED_NOW, while parkedCar and
     * orderNumber stay null. Gson builds instances through a no-argument constructor when one
     * exists, so keys missing from the JSON keep these values.
     */
    public Ticket() {
        this(false, "", (byte) 0, (byte) 0, "", "", null, 0, "", 1, null, (byte) 0, "", "",
                TicketStatus.PARKED_NOW, false);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Boxed fields go through writeValue so nulls survive. The order must match
        // Ticket(Parcel), and the nested ParkedCar is written by its own writeToParcel.
        dest.writeValue(spotEnabled);
        dest.writeString(plate);
        dest.writeValue(phoneEnabled);
        dest.writeValue(mailEnabled);
        dest.writeString(lastCitationId);
        dest.writeString(lastCitationDateUtc);
        dest.writeValue(orderNumber);
        dest.writeValue(citationCount);
        dest.writeString(phoneNumber);
        dest.writeValue(ticketTypeId);
        dest.writeParcelable(parkedCar, flags);
        dest.writeValue(automaticCheckoutStatus);
        dest.writeString(monthlyGroupId);
        dest.writeString(customerId);
        // Only the ordinal is stored, so the meaning of a parceled status depends on the
        // declaration order of the TicketStatus constants.
        dest.writeInt(status.ordinal());
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Parses the same way as ParkedCar.parseDate: null or blank text, or any parse failure, gives
     * null, and failures are logged only at debug level.
     */
    public Date getLastCitationDate() {
        Date parsedDate = null;
        if (lastCitationDateUtc != null && !StringsKt.isBlank(lastCitationDateUtc)) {
            try {
                SimpleDateFormat tokenDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                tokenDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                parsedDate = tokenDateFormat.parse(DateFormatter.companion.normalizeDate(lastCitationDateUtc));
            } catch (Exception ex) {
                Log.d(TAG, Log.getStackTraceString(ex));
            }
        }
        return parsedDate;
    }

    public static final TicketCreator CREATOR = new TicketCreator();
    public static final class TicketCreator implements Parcelable.Creator<Ticket> {
        @Override
        public Ticket createFromParcel(Parcel in) { return new Ticket(in); }

        @Override
        public Ticket[] newArray(int size) { return new Ticket[size]; }
    }

    /**
     * null and false are passed for status and selected because this(...) must be the first
     * statement; the real values are read afterwards, in the same order they were written.
     */
    public Ticket(Parcel in) {
        this(
                castOrNull(in.readValue(Boolean.class.getClassLoader()), Boolean.class),
                in.readString(),
                castOrNull(in.readValue(Byte.class.getClassLoader()), Byte.class),
                castOrNull(in.readValue(Byte.class.getClassLoader()), Byte.class),
                in.readString(),
                in.readString(),
                castOrNull(in.readValue(Integer.class.getClassLoader()), Integer.class),
                castOrNull(in.readValue(Integer.class.getClassLoader()), Integer.class),
                in.readString(),
                castOrNull(in.readValue(Integer.class.getClassLoader()), Integer.class),
                (ParkedCar) in.readParcelable(ParkedCar.class.getClassLoader()),
                castOrNull(in.readValue(Byte.class.getClassLoader()), Byte.class),
                in.readString(),
                in.readString(),
                null,
                false
        );

        int storedStatusId = in.readInt();
        TicketStatus status = null;
        // A negative ordinal falls back to PARKED_NOW; otherwise the value indexes the constants
        // directly, so a stored 0 gives the first TicketStatus.
        if (storedStatusId >= 0) {
            status = TicketStatus.values()[storedStatusId];
        }
        this.status = status != null ? status : TicketStatus.PARKED_NOW;
        this.selected = in.readByte() != 0;
    }

    // Returns the value if it has the expected type, otherwise null.
    private static <T> T castOrNull(Object value, Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }

    /**
     * Only the byte 1 counts as enabled; 0, null or any other value gives false.
     */
    public boolean isMailEnabled() {
        return this.mailEnabled != null ? this.mailEnabled.equals((byte) 1) : false;
    }

    public boolean isPhoneEnabled() {
        return this.phoneEnabled != null ? this.phoneEnabled.equals((byte) 1) : false;
    }

    /**
     * Linear search by number, so 2 gives PARKED_MONTHLY_CAR. A number with no constant, such as
     * 4, throws NoSuchElementException instead of returning null.
     */
    private TicketType findTypeByValue(int value) {
        for (TicketType type : TicketType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    public TicketType getTicketType() {
        // Returns null only when the id itself is null; a non-null unknown id passes on the
        // exception from findTypeByValue.
        return this.ticketTypeId != null ? findTypeByValue(this.ticketTypeId) : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Ticket)) {
            return false;
        }
        Ticket other = (Ticket) o;
        // Covers every instance field, including status and selected, so changing either through
        // its setter changes equality and the hash; the nested parkedCar is compared with
        // ParkedCar.equals.
        return Objects.equals(spotEnabled, other.spotEnabled)
                && Objects.equals(plate, other.plate)
                && Objects.equals(phoneEnabled, other.phoneEnabled)
                && Objects.equals(mailEnabled, other.mailEnabled)
                && Objects.equals(lastCitationId, other.lastCitationId)
                && Objects.equals(lastCitationDateUtc, other.lastCitationDateUtc)
                && Objects.equals(orderNumber, other.orderNumber)
                && Objects.equals(citationCount, other.citationCount)
                && Objects.equals(phoneNumber, other.phoneNumber)
                && Objects.equals(ticketTypeId, other.ticketTypeId)
                && Objects.equals(parkedCar, other.parkedCar)
                && Objects.equals(automaticCheckoutStatus, other.automaticCheckoutStatus)
                && Objects.equals(monthlyGroupId, other.monthlyGroupId)
                && Objects.equals(customerId, other.customerId)
                && Objects.equals(status, other.status)
                && selected == other.selected;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(spotEnabled);
        result = 31 * result + Objects.hashCode(plate);
        result = 31 * result + Objects.hashCode(phoneEnabled);
        result = 31 * result + Objects.hashCode(mailEnabled);
        result = 31 * result + Objects.hashCode(lastCitationId);
        result = 31 * result + Objects.hashCode(lastCitationDateUtc);
        result = 31 * result + Objects.hashCode(orderNumber);
        result = 31 * result + Objects.hashCode(citationCount);
        result = 31 * result + Objects.hashCode(phoneNumber);
        result = 31 * result + Objects.hashCode(ticketTypeId);
        result = 31 * result + Objects.hashCode(parkedCar);
        result = 31 * result + Objects.hashCode(automaticCheckoutStatus);
        result = 31 * result + Objects.hashCode(monthlyGroupId);
        result = 31 * result + Objects.hashCode(customerId);
        result = 31 * result + Objects.hashCode(status);
        result = 31 * result + (selected ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Ticket(isSpotEnabled=" + spotEnabled + ", plate=" + plate + ", _isPhoneEnabled=" + phoneEnabled
                + ", _isMailEnabled=" + mailEnabled + ", lastCitationId=" + lastCitationId
                + ", lastCitationDateUTC=" + lastCitationDateUtc + ", orderNumber=" + orderNumber
                + ", citationCount=" + citationCount + ", phoneNumber=" + phoneNumber + ", ticketTypeId="
                + ticketTypeId + ", parkedCar=" + parkedCar + ", automaticCheckoutStatus=" + automaticCheckoutStatus
                + ", monthlyGroupId=" + monthlyGroupId + ", customerId=" + customerId + ", status=" + status
                + ", isSelected=" + selected + ")";
    }

}
