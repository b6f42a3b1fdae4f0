/*
 * Reads two identifiers from the system TelephonyManager and turns any runtime failure into null.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/** The phone's IMEI and IMSI; null where the platform does not give them to the app. */
final class PhoneInfoUtils {
    private PhoneInfoUtils() {
    }

    static String getImei(Context context) {
        // Any RuntimeException gives null instead of failing, such as a SecurityException when the
        // permission is missing or a null manager.
        try {
            return telephony(context).getImei();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String getImsi(Context context) {
        try {
            // Follows the same rule as getImei.
            return telephony(context).getSubscriberId();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
