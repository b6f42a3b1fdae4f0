/*
 * Day-level date helpers in the default time zone; getDayKey gives a comparable day string that
 * TimeFormatter uses.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Calendars and day keys in the device's time zone. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    /** The calendar day of the time, as "yyyyMMdd". */
    public static String getDayKey(long millis) {
        // Locale.US keeps ASCII digits whatever the device locale, so keys always compare equal
        // for the same day. The eight digits put the year first, so keys also sort by day.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }
}
