package com.alibaba.android.dingtalkbase.utils;

/** Constants shared by the modules. */
public final class DingtalkBaseConsts {
    /** Trace tag of the IM module's logs. */
    public static final String IM_TRACE_TAG = "[TAG] IM";

    private DingtalkBaseConsts() {
    }
}
