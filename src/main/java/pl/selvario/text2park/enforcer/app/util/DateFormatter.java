/*
 * Converts between time spans, Date objects and date strings, both for display and for the
 * server's "yyyy-MM-dd'T'HH:mm:ss" form. All methods sit on the stateless Companion. Every pattern
 * uses Locale.US and a new SimpleDateFormat per call. Where a try block is used, a failure is
 * logged under TAG and yields "" or null instead of being thrown. formatDateString chains
 * normalizeDate and formatDate, and ScheduleFormatter also calls formatDate for opening hours.
 */
package pl.selvario.text2park.enforcer.app.util;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

    private static final String TAG = DateFormatter.class.getSimpleName();

    public static final Companion companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final String getTag() {
            return TAG;
        }

        /**
         * Takes milliseconds and drops parts that are zero, truncating seconds. 90,061,000 ms
         * gives "1d 1h 1m" and 3,600,000 ms gives "1h " with its trailing space. Anything under a
         * minute, null or non-positive gives "0m".
         */
        public final String formatDuration(Long duration) {
            String d = "";
            String h = "";
            String m = "";
            String formatted;

            if (duration == null || duration <= 0) {
                formatted = "0" + "m";
            } else {
                duration /= 1000;
                long minutes = duration / 60;
                long allHours = minutes / 60;
                long days = allHours / 24;

                if (days > 0) {
                    d += days + "d ";
                }
                long hours = allHours % 24;

                if (hours > 0) {
                    h += hours + "h ";
                }

                minutes %= 60;

                if (minutes > 0) {
                    m += minutes + "m";
                } else if (days <= 0 && allHours <= 0) {
                    m += "0" + "m";
                }

                formatted = d + h + m;
            }
            return formatted;
        }

        /**
         * Works like formatDuration but always ends in seconds, and once a larger unit appears it
         * keeps the smaller ones even at zero. 3,605,000 ms gives "1h 0m 5s", 5,000 ms gives "5s",
         * and null or non-positive gives "0s".
         */
        public final String formatDurationSeconds(Long duration) {
            String d = "";
            String h = "";
            String m = "";
            String formatted;

            if (duration == null || duration <= 0) {
                formatted = "0" + "s";
            } else {
                duration /= 1000;
                long minutes = duration / 60;
                long allHours = minutes / 60;
                long days = allHours / 24;

                if (days > 0) {
                    d += days + "d ";
                }

                long hours = allHours % 24;

                if (hours > 0 || days > 0) {
                    h += hours + "h ";
                }

                minutes %= 60;

                if (minutes > 0 || allHours > 0 || days > 0) {
                    m += minutes + "m ";
                }

                long seconds = duration % 60;

                formatted = d + h + m + seconds + "s";
            }
            return formatted;
        }

        public final long minutesToMillis(int minutes) {
            // The long literals make the product long before it can overflow int. For example,
            // 60,000 minutes is 3,600,000,000 ms, beyond Integer.MAX_VALUE.
            return minutes * 60L * 1000L;
        }

        /**
         * Cuts a server date such as "2020-01-31T14:05:00.123Z" to "yyyy-MM-dd'T'HH:mm:ss".
         */
        public final String normalizeDate(String date) {
            return date != null && date.length() > 19 ? date.substring(0, 19) : date;
        }

        /**
         * Reformats a date text from one pattern to another; an unreadable text gives "".
         */
        public final String formatDate(String fromPattern, String toPattern, String date) {
            String formattedDate = "";

            if (date != null) {
                try {
                    // The text is parsed with fromPattern and rewritten with toPattern. A
                    // ParseException lands in the catch and leaves "".
                    formattedDate = new SimpleDateFormat(toPattern, Locale.US)
                            .format(new SimpleDateFormat(fromPattern, Locale.US).parse(date));
                } catch (Exception e) {
                    Log.d(getTag(), Log.getStackTraceString(e));
                }
            }
            return formattedDate;
        }

        public final String formatUsDate(Date date) {
            String formattedDate = "";

            if (date != null) {
                try {
                    formattedDate = new SimpleDateFormat("MM/dd/yyyy",
                            Locale.US).format(date);
                } catch (Exception e) {
                    Log.d(getTag(), Log.getStackTraceString(e));
                }
            }
            return formattedDate;
        }

        /**
         * The time of day as "HH:mm"; a null date gives an empty string.
         */
        public final String formatTime(Date date) {
            return date != null ? new SimpleDateFormat("HH:mm", Locale.US).format(date) : "";
        }

        /**
         * Reformats a server date such as "2020-01-31T14:05:00" as "MM/dd/yyyy"; any other text is kept as it is.
         */
        public final String formatDateString(String date) {
            String formattedDate = formatDate("yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy", normalizeDate(date));
            // Falls back to the input, so a null date returns null and text in another shape is
            // shown unchanged.
            return formattedDate.isEmpty() ? date : formattedDate;
        }

        public final String formatUsDateTime(Date date) {
            String formattedDate = "";

            if (date != null) {
                try {
                    formattedDate = new SimpleDateFormat("MM/dd/yyyy, HH:mm",
                            Locale.US).format(date);
                } catch (Exception e) {
                    Log.d(getTag(), Log.getStackTraceString(e));
                }
            }
            return formattedDate;
        }

        /**
         * Gives today plus offset days in the device's default time zone, as "MM-dd-yyyy". A null
         * offset returns null, not "".
         */
        public final String formatDateOffset(Integer offset) {
            String formattedDate = null;

            if (offset != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, offset);

                try {
                    formattedDate = new SimpleDateFormat("MM-dd-yyyy",
                            Locale.US).format(calendar.getTime());
                } catch (Exception e) {
                    Log.d(getTag(), Log.getStackTraceString(e));
                    formattedDate = "";
                }
            }
            return formattedDate;
        }

        /**
         * Formats in UTC with no milliseconds and no zone suffix, so the reader of the text must
         * assume UTC. A null date returns null.
         */
        public final String formatIsoUtc(Date date) {
            String formattedDate = null;

            if (date != null) {
                try {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                            Locale.US);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    formattedDate = dateFormat.format(date);
                } catch (Exception e) {
                    Log.d(getTag(), Log.getStackTraceString(e));
                }
            }
            return formattedDate;
        }

        /**
         * Gives midnight local time on the day offset days from today, formatted in the default
         * time zone rather than UTC as in formatIsoUtc. Milliseconds are not reset, but the
         * pattern leaves them out. A null offset returns null.
         */
        public final String formatStartOfDayIso(Integer offset) {
            String formattedDate = null;

            if (offset != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, offset);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);

                try {
                    formattedDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
                            Locale.US).format(calendar.getTime());
                } catch (Exception e) {
                    Log.d(getTag(), Log.getStackTraceString(e));
                    formattedDate = "";
                }
            }
            return formattedDate;
        }
    }
}
