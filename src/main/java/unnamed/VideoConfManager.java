package unnamed;

import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

/** The video conference the user is in: joining shows its room info, leaving hides it. */
public final class VideoConfManager {
    private static final VideoConfManager INSTANCE = new VideoConfManager();
    private volatile boolean inCall;

    private VideoConfManager() {
    }

    public static VideoConfManager getInstance() {
        return INSTANCE;
    }

    public void join(ConfRoomInfoObject room) {
        inCall = true;
        VideoFloatingManager.getInstance().showRoomInfo(room);
    }

    public void leave() {
        if (inCall) {
            inCall = false;
            VideoFloatingManager.getInstance().hideRoomInfo();
        }
    }

    public boolean isInCall() {
        return inCall;
    }
}
