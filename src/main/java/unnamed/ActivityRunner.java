package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * The cloud-space helpers: their log tag and the ticket kept for the third-party login; and the
 * checks on the signed-in user's profile.
 */
public final class ActivityRunner {
    public static final String TAG = "ActivityRunner";
    /** The last ticket fetched; a failed ticket login drops it unless told to keep it. */
    public static volatile TicketResult cachedTicket;

    private ActivityRunner() {
    }

    /** The profile is uid's and uid is still the signed-in user. */
    public static boolean isProfileValid(long uid, UserProfileExtensionObject profile) {
        return isProfileOwner(uid, profile) && AccountManager.getInstance().getCurrentUid() == uid;
    }

    public static boolean isProfileOwner(long uid, UserProfileExtensionObject profile) {
        return profile != null && profile.uid == uid;
    }
}
