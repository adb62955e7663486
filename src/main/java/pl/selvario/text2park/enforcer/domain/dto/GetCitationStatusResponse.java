/*
 * Holds the server's reply to a citation-status query for one car, which Gson fills from the JSON
 * keys named in each @SerializedName. The "Error" object is exposed through getStatus for the
 * StatusProvider base. The raw last-citation text becomes a Date only when
 * getLastCitationDateParsed is called, and isCitedToday compares that Date with the device's
 * current day. equals, hashCode and toString cover the same five fields.
 */
package pl.selvario.text2park.enforcer.domain.dto;

import android.util.Log;

import pl.selvario.text2park.enforcer.app.util.DateFormatter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import pl.selvario.text2park.enforcer.domain.dto.base.ResponseStatus;
import pl.selvario.text2park.enforcer.domain.dto.base.StatusProvider;

public final class GetCitationStatusResponse extends StatusProvider {
    /**
     * Log tag, set once in the static initializer to the simple class name.
     */
    private static final String TAG;
    @SerializedName("CarId")
    private final String carId;
    @SerializedName("Error")
    private final ResponseStatus error;
    @SerializedName("LastCitationDate")
    private final String lastCitationDate;
    @SerializedName("LastCitationId")
    private final String lastCitationId;
    @SerializedName("Success")
    private final Boolean success;

    /**
     * Returns the "Error" object, so callers read this response's status the same way as for other
     * StatusProvider subclasses.
     */
    @Override
    public ResponseStatus getStatus() {
        return this.error;
    }

    public final String getCarId() {
        return this.carId;
    }

    /**
     * Returns null when the stored text is null, blank, or cannot be normalized and parsed; a
     * failure is only logged at debug level, so callers must treat null as "no usable date".
     * Example: the no-argument constructor stores "", which is blank, so no parse is tried and
     * null comes back.
     */
    public final Date getLastCitationDateParsed() {
        Date parsedDate = null;
        String dateText = this.lastCitationDate;
        if (!(dateText == null || StringsKt.isBlank(dateText))) {
            try {
                // A new formatter is built per call because SimpleDateFormat keeps mutable state
                // and is not safe to share across threads; the text is UTC (the citation date the
                // app sends, as DateFormatter.formatIsoUtc writes it).
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // The text is passed through DateFormatter.normalizeDate before parsing, and any
                // exception it or the parse throws is caught below.
                parsedDate = simpleDateFormat.parse(DateFormatter.companion.normalizeDate(this.lastCitationDate));
            } catch (Exception e) {
                Log.d(TAG, Log.getStackTraceString(e));
            }
        }
        return parsedDate;
    }

    public Boolean getSuccess() {
        return this.success;
    }

    public final String getLastCitationId() {
        return this.lastCitationId;
    }

    /**
     * True only when a parsable citation date exists and falls on the same calendar day as now.
     * The parsed instant is UTC, but both Calendar objects use the device's default time zone, so
     * the day is judged locally: a citation at 23:30 UTC counts as the next day on a device two
     * hours east of UTC.
     */
    public final boolean isCitedToday() {
        boolean result = false;
        if (getLastCitationDateParsed() != null) {
            Calendar todayCal = Calendar.getInstance();
            Calendar lastCal = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(lastCal, "citationDate");
            lastCal.setTime(getLastCitationDateParsed());
            // same year and same day of the year
            if (todayCal.get(Calendar.YEAR) == lastCal.get(Calendar.YEAR) && todayCal.get(Calendar.DAY_OF_YEAR) == lastCal.get(Calendar.DAY_OF_YEAR)) {
                result = true;
            }
            return result;
        }
        // An absent or unparsable date is treated as not cited today.
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity shortcut first; otherwise all five fields must match, with Intrinsics.areEqual
        // counting two nulls as equal.
        if (this != obj) {
            if (obj instanceof GetCitationStatusResponse) {
                GetCitationStatusResponse other = (GetCitationStatusResponse) obj;
                if (Intrinsics.areEqual(getSuccess(), other.getSuccess()) && Intrinsics.areEqual(getStatus(), other.getStatus()) && Intrinsics.areEqual(this.carId, other.carId) && Intrinsics.areEqual(this.lastCitationId, other.lastCitationId) && Intrinsics.areEqual(this.lastCitationDate, other.lastCitationDate)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each nullable field contributes 0 when null, and the running total is multiplied by 31
        // before the next field, in the same order as equals, so equal objects hash alike.
        int result = (getSuccess() != null ? getSuccess().hashCode() : 0) * 31;
        result = (result + (getStatus() != null ? getStatus().hashCode() : 0)) * 31;
        result = (result + (this.carId != null ? this.carId.hashCode() : 0)) * 31;
        result = (result + (this.lastCitationId != null ? this.lastCitationId.hashCode() : 0)) * 31;
        return result + (this.lastCitationDate != null ? this.lastCitationDate.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "GetCitationStatusResponse(wasSuccessful=" + getSuccess() + ", responseDetails=" + getStatus() + ", carId=" + this.carId + ", lastCitationId=" + this.lastCitationId + ", lastCitationDateUTC=" + this.lastCitationDate + ")";
    }

    /**
     * Mask 31 sets all five bits, giving success false, null error and carId, and "" for both
     * citation fields; Gson calls a no-argument constructor when one exists and then overwrites
     * only the keys present in the JSON.
     */
    public GetCitationStatusResponse() {
        this(null, null, null, null, null, 31, null);
    }

    public GetCitationStatusResponse(Boolean success, ResponseStatus error, String carId, String lastCitationId, String lastCitationDate) {
        this.success = success;
        this.error = error;
        this.carId = carId;
        this.lastCitationId = lastCitationId;
        this.lastCitationDate = lastCitationDate;
    }

    // Substitutes default values for the arguments whose bit is set in defaultsMask.
    public GetCitationStatusResponse(Boolean success, ResponseStatus error, String carId, String lastCitationId, String lastCitationDate, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? Boolean.valueOf(false) : success, (defaultsMask & 2) != 0 ? null : error, (defaultsMask & 4) != 0 ? null : carId, (defaultsMask & 8) != 0 ? "" : lastCitationId, (defaultsMask & 16) != 0 ? "" : lastCitationDate);
    }

    static {
        TAG = GetCitationStatusResponse.class.getSimpleName();
    }
}
