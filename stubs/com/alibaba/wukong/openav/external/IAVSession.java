/* Stand-in for the IM SDK's audio/video call session (names as the SDK ships them). */
package com.alibaba.wukong.openav.external;

public interface IAVSession {
    /** Refuses the call, telling the caller's side why (an ITBConfCallback.ErrorCode value). */
    void a(int reason);

    /** The call id. */
    String d();
}
