package com.alibaba.android.dingtalkbase.utils;

/** Constants shared by the modules. */
public final class DingtalkBaseConsts {
    /** Trace tag of the IM module's logs. */
    public static final String IM_TRACE_TAG = "[TAG] IM";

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
