package pl.selvario.text2park.enforcer.model.ui.model

import android.util.Log
import pl.selvario.text2park.enforcer.app.util.DateFormatter
import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

data class RepeatOffenderCitation(
        @SerializedName("Id")
        var id: String? = null,
        @SerializedName("LocationName")
        var locationName: String? = "",
        @SerializedName("AreaName")
        var areaName: String? = "",
        @SerializedName("DateInUtc")
        var citationDateUTC: String? = "",
        @SerializedName("Violation")
        var violation: String? = ""

) {

    /**
     * Returns null when the date string is null, blank or fails to parse, so callers must handle a
     * missing date.
     */
    fun getCitationDate(): Date? {
        val citationDateUTC = this.citationDateUTC
        if (citationDateUTC != null && !citationDateUTC.isBlank()) {
            try {
                // A new formatter is built per call because SimpleDateFormat is not thread-safe.
                // The text is normalized first, then must match the pattern, e.g.
                // "2020-01-31T14:05:00", and is read as UTC.
                return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .parse(DateFormatter.companion.normalizeDate(citationDateUTC))
            } catch (e: Exception) {
                // Parse failures are only logged at debug level and fall through to the null
                // result.
                Log.d(TAG, Log.getStackTraceString(e))
            }

        }
        return null
    }

    companion object {
        private val TAG = RepeatOffenderCitation::class.java.simpleName
    }
}
