/* Stand-in for the link protocol's clock: the IM server runs in this process, so its time is this machine's. */
package com.selrovel.protocol.android;

public final class LWP {
    private LWP() {
    }

    public static long currentServerTime() {
        return System.currentTimeMillis();
    }
}
