package unnamed;

import java.util.Locale;

/** Time texts of message settings. */
public final class MessagePermissions {
    private MessagePermissions() {
    }

    /** "HH:mm" of a 24-hour time, e.g. 19, 5 gives "19:05". */
    public static CharSequence formatTime(int hour, int minute) {
        return String.format(Locale.ROOT, "%02d:%02d", hour, minute);
    }
}
