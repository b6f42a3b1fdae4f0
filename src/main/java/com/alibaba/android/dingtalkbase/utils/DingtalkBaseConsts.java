package com.alibaba.android.dingtalkbase.utils;

/** Constants the modules share. */
public final class DingtalkBaseConsts {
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
