/*
 * Checks the text ScheduleFormatter builds from AvailableHours under the 24-hour and 12-hour clock
 * settings.
 */
package pl.selvario.text2park.enforcer.app.util

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.selvario.text2park.enforcer.model.ui.model.AvailableHours

@RunWith(RobolectricTestRunner::class)
class ScheduleFormatterTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun monthlyScheduleListsDaysInWeekOrderWithSundayLast() {
        // The TIME_12_24 system setting decides the clock format the formatter uses, so each test
        // sets it first.
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        val schedule = listOf(
            AvailableHours(0, 0, "00:00:00", "23:59:00"),
            AvailableHours(1, 5, "08:00:00", "17:30:00"))

        // Day 0 is Sunday and days 1 to 5 run Monday to Friday. Sunday is printed last, a day
        // range becomes "first - last", and 00:00 to 23:59 reads "all day"; each line ends in a
        // newline, with a final period.
        val text = ScheduleFormatter.companion.formatSchedule(context, schedule)

        assertEquals(context.getString(com.text2park.enforcer.R.string.info_monthly_past_allowed_time) +
                "Monday - Friday, 08:00 - 17:30\nSunday, all day\n.", text)
    }

    @Test
    fun twelveHourClockReformatsTimes() {
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "12")

        // Day 3 alone is Wednesday; under the 12-hour setting, 13:30 to 18:00 reads 1:30 PM - 6:00
        // PM.
        val text = ScheduleFormatter.companion.formatSchedule(context, listOf(AvailableHours(3, 3, "13:30:00", "18:00:00")))

        assertEquals(true, text.endsWith("Wednesday, 1:30 PM - 6:00 PM\n."))
    }
}
