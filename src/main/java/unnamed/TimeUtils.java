package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Day keys in the device's time zone. */
public final class TimeUtils {
    private TimeUtils() {
    }

    /** The calendar day of the time, as "yyyyMMdd". */
    public static String getDayKey(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }
}
