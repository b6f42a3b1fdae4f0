/* Stand-in for the IM SDK's sync acknowledgement: a handler confirms that it took a batch. */
package com.alibaba.wukong.sync;

public final class SyncAck {
    private boolean acked;

    public void success() {
        acked = true;
    }

    public boolean isAcked() {
        return acked;
    }
}
