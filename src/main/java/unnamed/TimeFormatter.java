/*
 * Formats timestamps in the device's time zone and locale. formatDay compares calendar-day keys
 * from TimeUtils to choose the Today or Yesterday label.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times and days as the call records show them. */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** "14:05" */
    public static String formatTime(long millis) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // threads.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** "Today", "Yesterday", or the date such as "2024-03-01". */
    public static String formatDay(long millis) {
        // Day keys compare whole calendar days, so 00:10 today and 23:50 yesterday count as
        // different days although only 20 minutes apart.
        String day = TimeUtils.getDayKey(millis);
        long now = System.currentTimeMillis();
        if (day.equals(TimeUtils.getDayKey(now))) {
            return AppContext.getInstance().getContext().getString(R.string.conf_txt_today);
        }
        if (day.equals(TimeUtils.getDayKey(now - 24L * 3600 * 1000))) {
            return AppContext.getInstance().getContext().getString(R.string.conf_txt_yesterday);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
