/*
 * Builds a multi-line text of opening hours from AvailableHours entries. After a heading string,
 * each entry becomes one line of "day or day range, hours", and the text ends with a period.
 * Entries are first ordered by ScheduleComparator. Day numbers become names through WeekDay, and
 * DateFormatter.formatDate rewrites the times in the device's 12- or 24-hour style. An entry whose
 * day number matches no WeekDay stops the whole call with NoSuchElementException.
 */
package pl.selvario.text2park.enforcer.app.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.text2park.enforcer.R;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import pl.selvario.text2park.enforcer.model.ui.model.AvailableHours;

public final class ScheduleFormatter {

    private static final SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm", Locale.US);
    private static final SimpleDateFormat date24Format = new SimpleDateFormat("h:mm a", Locale.US);

    public static final Companion companion = new Companion();

    /**
     * value is the day number used in AvailableHours, with Sunday as 0 and Monday to Saturday as 1
     * to 6. day is the English name printed in the schedule.
     */
    public enum WeekDay {
        MONDAY(1, "Monday"), TUESDAY(2, "Tuesday"), WEDNESDAY(3, "Wednesday"),
        THURSDAY(4, "Thursday"), FRIDAY(5, "Friday"), SATURDAY(6, "Saturday"), SUNDAY(0, "Sunday");

        private final int value;
        private final String day;

        WeekDay(int value, String day) {
            this.value = value;
            this.day = day;
        }

        public final String getDayName() {
            return day;
        }

        public final int getValue() {
            return value;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Take a 12-hour device and an entry from day 1 to day 5, 08:00:00 to 17:00:00. It adds
         * "Monday - Friday, 8:00 AM - 5:00 PM\n" after the heading. A null schedule gives just the
         * heading plus ".".
         */
        public final String formatSchedule(Context context, List<AvailableHours> schedule) {
            boolean is24HourFormat = android.text.format.DateFormat.is24HourFormat(context);

            String scheduleFormatted = context.getString(R.string.info_monthly_past_allowed_time);

            // Entries without both days set are sorted after all weekdays
            final int defaultWeekDay = 7;

            // sortedWith returns a new, stably sorted list, so entries with equal keys keep their
            // input order and the caller's list is left as it was.
            List<AvailableHours> sortedSchedule = schedule != null
                    ? kotlin.collections.CollectionsKt.sortedWith(schedule, new ScheduleComparator(defaultWeekDay))
                    : null;
            if (sortedSchedule != null) {
                for (AvailableHours hours : sortedSchedule) {
                    // Null entries are skipped here. The comparator gives them key 7, so they sort
                    // last.
                    if (hours != null) {
                        String dayName = "";
                        if (hours.getStartDayOfWeek() == hours.getEndDayOfWeek()) {
                            WeekDay weekDay;
                            WeekDay[] weekDays = WeekDay.values();
                            int i = 0;
                            for (int length = weekDays.length; i < length; i++) {
                                weekDay = weekDays[i];
                                if ((hours.getStartDayOfWeek()) == weekDay.getValue()) {
                                    dayName = weekDay.getDayName();
                                    break;
                                }
                            }
                            // The loop only ends with i below length by the break, so reaching
                            // length means no WeekDay matched.
                            if (i >= weekDays.length) {
                                throw new NoSuchElementException("Array contains no element matching the predicate.");
                            }
                        } else {
                            WeekDay weekDay;
                            WeekDay[] weekDays = WeekDay.values();
                            int i = 0;
                            for (int length = weekDays.length; i < length; i++) {
                                weekDay = weekDays[i];
                                if ((hours.getStartDayOfWeek()) == weekDay.getValue()) {
                                    dayName += weekDay.getDayName();
                                    dayName += " - ";
                                    break;
                                }
                            }
                            if (i >= weekDays.length) {
                                throw new NoSuchElementException("Array contains no element matching the predicate.");
                            }
                            WeekDay[] weeksDays = WeekDay.values();
                            int j = 0;
                            int lengthS = weeksDays.length;
                            // The end day is looked up separately. Entries whose start and end
                            // days are equal took the single-name branch above.
                            while (true) {
                                if (j >= lengthS) {
                                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                                }
                                weekDay = weeksDays[j];
                                if (hours.getEndDayOfWeek() == weekDay.getValue()) {
                                    dayName += weekDay.getDayName();
                                    break;
                                }
                                j++;
                            }
                        }
                        dayName += ", ";
                        String hoursFormatted = "";
                        String startTime = hours.getStartTime();
                        String endTime;
                        // An entry counts as all day when the start begins with "00:00" and the
                        // end begins with "23:59". A null start or end skips this test and goes to
                        // the time formatting.
                        if (startTime != null && kotlin.text.StringsKt.startsWith(startTime, "00:00", false)
                                && (endTime = hours.getEndTime()) != null
                                && kotlin.text.StringsKt.startsWith(endTime, "23:59", false)) {
                            hoursFormatted += context.getString(R.string.info_all_day);
                        } else {
                            if (is24HourFormat) {
                                // Times are expected as "HH:mm:ss". A null time, or one that fails
                                // to parse, adds an empty string and leaves only the " - "
                                // separator.
                                hoursFormatted += DateFormatter.companion.formatDate("HH:mm:ss",
                                        "HH:mm", hours.getStartTime());
                                hoursFormatted += " - ";
                                hoursFormatted += DateFormatter.companion.formatDate("HH:mm:ss",
                                        "HH:mm", hours.getEndTime());
                            } else {
                                hoursFormatted += DateFormatter.companion.formatDate("HH:mm:ss",
                                        "h:mm a", hours.getStartTime());
                                hoursFormatted += " - ";
                                hoursFormatted += DateFormatter.companion.formatDate("HH:mm:ss",
                                        "h:mm a", hours.getEndTime());
                            }
                        }
                        scheduleFormatted += dayName + hoursFormatted + "\n";
                    }
                }
            }
            return scheduleFormatted + ".";
        }
    }

    /**
     * Orders AvailableHours by start day. An entry that is null, or has 0 as its start or end day,
     * gets defaultDay (7) instead. Such entries, including any that touch Sunday (value 0),
     * therefore sort after those with days 1 to 6.
     */
    private static final class ScheduleComparator<T> implements Comparator<T> {
        private final int defaultDay;

        public ScheduleComparator(int defaultDay) {
            this.defaultDay = defaultDay;
        }

        @Override
        public final int compare(T t, T t1) {
            AvailableHours first = (AvailableHours) t;
            Comparable firstDay;
            if (first != null &&
                    first.getStartDayOfWeek() != 0 &&
                    first.getEndDayOfWeek() != 0) {
                firstDay = (Comparable) first.getStartDayOfWeek();
            } else {
                firstDay = (Comparable) this.defaultDay;
            }

            AvailableHours second = (AvailableHours) t1;
            Comparable secondDay;
            if (second != null &&
                    second.getStartDayOfWeek() != 0 &&
                    second.getEndDayOfWeek() != 0) {
                secondDay = (Comparable) second.getStartDayOfWeek();
            } else {
                secondDay = (Comparable) this.defaultDay;
            }
            // compareValues compares the two boxed ints, so keys 1 to 6 sort in ascending order
            // and the fallback 7 ranks after them.
            return kotlin.comparisons.ComparisonsKt.compareValues(firstDay, secondDay);
        }
    }
}
