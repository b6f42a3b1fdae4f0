/*
 * A plain mutable holder with public fields and no behaviour.
 */
package com.alibaba.android.dingvideosdk.data;

/** The room of a video conference: its name and the code others join it with. */
public final class ConfRoomInfoObject {
    public String roomName;
    public String roomCode;
}
