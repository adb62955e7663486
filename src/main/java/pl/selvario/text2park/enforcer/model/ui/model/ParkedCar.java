/*
 * Holds one parked car's record, filled by Gson from JSON keys such as "CarId" and "DateInUtc",
 * and passes it between Android components as a Parcelable. Timestamps are kept as raw UTC
 * strings. The date getters parse them through parseDate on every call, with no caching, and the
 * elapsed and remaining getters compare the parsed instant with the current clock. writeToParcel
 * and the Parcel constructor must handle the seven fields in the same order, because CREATOR
 * rebuilds instances through that constructor.
 */
package pl.selvario.text2park.enforcer.model.ui.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import pl.selvario.text2park.enforcer.app.util.DateFormatter;
import kotlin.text.StringsKt;
import lombok.Getter;
import lombok.Setter;

public final class ParkedCar implements Parcelable {
    private static final String TAG = ParkedCar.class.getSimpleName();

    @Getter
    @SerializedName("CarId")
    private String carId;

    @Getter
    @SerializedName("Spot")
    private String spot;
    /**
     * This is the only timestamp with a setter, so a caller can move the checkout time; the
     * checkout getters below see the new string on their next call because nothing is cached.
     */
    @Setter
    @SerializedName("AutomaticCheckoutDateUTC")
    private String automaticCheckoutDateUtc;
    @SerializedName("DateInUtc")
    private String dateInUtc;
    @SerializedName("DateOutUtc")
    private String dateOutUtc;
    /**
     * Written with writeValue rather than as a primitive, so a null id survives a parcel round
     * trip.
     */
    @SerializedName("VALDictCarStatusId")
    private final Long valDictCarStatusId;

    @Getter
    @SerializedName("ParkingAmount")
    private String parkingAmount;

    public ParkedCar(String carId,
                     String spot,
                     String automaticCheckoutDateUtc,
                     String dateInUtc,
                     String dateOutUtc,
                     Long valDictCarStatusId,
                     String parkingAmount) {
        this.carId = carId;
        this.spot = spot;
        this.automaticCheckoutDateUtc = automaticCheckoutDateUtc;
        this.dateInUtc = dateInUtc;
        this.dateOutUtc = dateOutUtc;
        this.valDictCarStatusId = valDictCarStatusId;
        this.parkingAmount = parkingAmount;
    }

    /**
     * Every field except carId, which stays null, gets an empty string, and the status id gets 0,
     * rather than null.
     */
    public ParkedCar() {
        this(null, "", "", "", "", 0L, "");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in ParkedCar(Parcel); adding or moving a field
        // means changing both places.
        dest.writeString(carId);
        dest.writeString(spot);
        dest.writeString(automaticCheckoutDateUtc);
        dest.writeString(dateInUtc);
        dest.writeString(dateOutUtc);
        dest.writeValue(valDictCarStatusId);
        dest.writeString(parkingAmount);
    }

    /**
     * Returns null instead of throwing when the text cannot be parsed, and the exception is only
     * logged at debug level, so a malformed date looks the same to callers as a missing one.
     */
    private Date parseDate(String stringDate) {
        Date parsedDate = null;
        try {
            // A new formatter is made on every call because SimpleDateFormat is not thread-safe;
            // the text is UTC (as DateFormatter.formatIsoUtc writes it).
            SimpleDateFormat tokenDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            tokenDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            parsedDate = tokenDateFormat.parse(DateFormatter.companion.normalizeDate(stringDate));
        } catch (Exception ex) {
            Log.d(TAG, Log.getStackTraceString(ex));
        }
        return parsedDate;
    }

    /**
     * Null or blank text returns null without reaching parseDate.
     */
    public Date getDateIn() {
        Date parsedDate = null;
        if (dateInUtc != null && !StringsKt.isBlank(dateInUtc)) {
            parsedDate =  parseDate(dateInUtc);
        }
        return parsedDate;
    }

    public Date getAutomaticCheckoutDate() {
        Date parsedDate = null;
        if (automaticCheckoutDateUtc != null && !StringsKt.isBlank(automaticCheckoutDateUtc)) {
            parsedDate = parseDate(automaticCheckoutDateUtc);
        }
        return parsedDate;
    }

    /**
     * Milliseconds from the parsed entry time to now; for example, entry 10:00:00 UTC read at
     * 10:30:00 UTC gives 1,800,000. It returns null when there is no parsable entry date, and the
     * string is parsed twice per call.
     */
    public Long getElapsedSinceDateIn() {
        Long elapsedSinceDateIn = null;
        if (getDateIn() != null) {
            long currentDateMillis = (new Date()).getTime();
            Date dateIn = getDateIn();
            elapsedSinceDateIn = currentDateMillis - (dateIn != null ? dateIn.getTime() : 0);
        }
        return elapsedSinceDateIn;
    }

    /**
     * Positive once the automatic checkout time has passed and negative before it; for example,
     * checkout at 12:00 read at 11:45 gives -900,000.
     */
    public Long getElapsedSinceCheckout() {
        Long elapsedSinceCheckout = null;
        if (getAutomaticCheckoutDate() != null) {
            long currentDateMillis = (new Date()).getTime();
            Date checkoutDate = getAutomaticCheckoutDate();
            elapsedSinceCheckout = currentDateMillis - (checkoutDate != null ? checkoutDate.getTime() : 0);
        }
        return elapsedSinceCheckout;
    }

    /**
     * Mirror of getElapsedSinceCheckout with the operands swapped, so checkout at 12:00 read at
     * 11:45 gives 900,000 and the result turns negative after checkout. Each method reads the
     * clock separately, so the two results need not sum exactly to zero.
     */
    public Long getRemainingUntilCheckout() {
        Long remainingUntilCheckout = null;
        if (getAutomaticCheckoutDate() != null) {
            Date checkoutDate = getAutomaticCheckoutDate();
            long checkoutDateMillis = checkoutDate != null ? checkoutDate.getTime() : 0;
            long currentDateMillis = (new Date()).getTime();
            remainingUntilCheckout = checkoutDateMillis - currentDateMillis;
        }
        return remainingUntilCheckout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ParkedCar)) {
            return false;
        }
        ParkedCar other = (ParkedCar) o;
        // Compares all seven fields as raw strings, so the same instant written in different text
        // forms counts as unequal; hashCode combines the same seven fields, which keeps the two
        // consistent.
        return Objects.equals(carId, other.carId)
                && Objects.equals(spot, other.spot)
                && Objects.equals(automaticCheckoutDateUtc, other.automaticCheckoutDateUtc)
                && Objects.equals(dateInUtc, other.dateInUtc)
                && Objects.equals(dateOutUtc, other.dateOutUtc)
                && Objects.equals(valDictCarStatusId, other.valDictCarStatusId)
                && Objects.equals(parkingAmount, other.parkingAmount);
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(carId);
        result = 31 * result + Objects.hashCode(spot);
        result = 31 * result + Objects.hashCode(automaticCheckoutDateUtc);
        result = 31 * result + Objects.hashCode(dateInUtc);
        result = 31 * result + Objects.hashCode(dateOutUtc);
        result = 31 * result + Objects.hashCode(valDictCarStatusId);
        result = 31 * result + Objects.hashCode(parkingAmount);
        return result;
    }

    @Override
    public String toString() {
        return "ParkedCar(carId=" + carId + ", spot=" + spot + ", checkOutDateUTC=" + automaticCheckoutDateUtc
                + ", dateInUTC=" + dateInUtc + ", dateOutUTC=" + dateOutUtc + ", valDictCarStatusId="
                + valDictCarStatusId + ", parkingAmount=" + parkingAmount + ")";
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling, including when
     * Ticket reads its nested ParkedCar with readParcelable.
     */
    public static final ParkedCarCreator CREATOR = new ParkedCarCreator();
    public static final class ParkedCarCreator implements Parcelable.Creator<ParkedCar> {
        @Override
        public ParkedCar createFromParcel(Parcel in) { return new ParkedCar(in); }

        @Override
        public ParkedCar[] newArray(int size) { return new ParkedCar[size]; }
    }

    public ParkedCar(Parcel in) {
        // Reads the fields back in writeToParcel's order. The status id goes through readValue and
        // castOrNull, so anything other than a Long, including a written null, becomes null.
        this(in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                in.readString(),
                castOrNull(in.readValue(Integer.class.getClassLoader()), Long.class),
                in.readString());
    }

    // Returns the value if it has the expected type, otherwise null.
    private static <T> T castOrNull(Object value, Class<T> type) {
        // isInstance is false for null, so a null value yields null without a cast.
        return type.isInstance(value) ? type.cast(value) : null;
    }

}
