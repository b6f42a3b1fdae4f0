/* Stand-in for the IM SDK's manager: its shared executor and the state of the link to the IM server. */
package com.alibaba.wukong;

public final class WKManager {
    private static final WKExecutor EXECUTOR = new WKExecutor("wukong");

    private WKManager() {
    }

    public static WKExecutor getWKExecutor() {
        return EXECUTOR;
    }

    /** The IM server stand-in runs in this process, so the link to it is always up. */
    public static boolean isConnected() {
        return true;
    }
}
