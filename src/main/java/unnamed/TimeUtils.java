package unnamed;

import java.util.Calendar;

/** Calendars in the device's time zone. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
