/*
 * Shared constants and two enums; the private tags are boxed Long values, so compare them with
 * equals rather than == against Longs from elsewhere.
 */
package com.alibaba.android.dingtalkbase.utils;

/** Constants shared by the modules. */
public final class DingtalkBaseConsts {
    /** Private tag of a message only its receiver sees (no read receipts). */
    public static final Long PRIVATE_MESSAGE_TAG = 1L;
    /** Private tag of a secret message (it cannot be recalled). */
    public static final Long SECRET_PRIVATE_TAG = 2L;
    /** Trace tag of the IM module's logs. */
    public static final String IM_TRACE_TAG = "[TAG] IM";

    /**
     * Private and empty, so the class is never instantiated.
     */
    private DingtalkBaseConsts() {
    }

    /** Which name of a user is shown: the user's own, or the nickname in the group. */
    public enum NAME_SCHEME {
        USER_NAME, GROUP_NICK
    }

    /** Where a name is shown. */
    public enum NAME_SCHEME_CATEGORY {
        SYSTEM_MSG
    }
}
