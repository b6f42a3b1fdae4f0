package unnamed;

import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

/** The floating room-info window of the video conference; shown and hidden on the main thread. */
public final class VideoFloatingManager {
    private static final VideoFloatingManager INSTANCE = new VideoFloatingManager();
    private RoomInfoWindow roomInfoWindow;
    private ConfRoomInfoObject roomInfo;

    private VideoFloatingManager() {
    }

    public static VideoFloatingManager getInstance() {
        return INSTANCE;
    }

    public void showRoomInfo(ConfRoomInfoObject info) {
        roomInfo = info;
        MainThreadHandler.getInstance().post(new ShowRoomInfoRunnable(this));
    }

    public void hideRoomInfo() {
        MainThreadHandler.getInstance().post(new HideRoomInfoRunnable(this));
    }

    static RoomInfoWindow getRoomInfoWindow(VideoFloatingManager manager) {
        return manager.roomInfoWindow;
    }

    static void setRoomInfoWindow(VideoFloatingManager manager, RoomInfoWindow window) {
        manager.roomInfoWindow = window;
    }

    static ConfRoomInfoObject getRoomInfo(VideoFloatingManager manager) {
        return manager.roomInfo;
    }
}
