/*
 * Shows the room info window, creating it on first use and storing it on the manager so later runs
 * reuse it.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

final class ShowRoomInfoRunnable implements Runnable {
    final VideoFloatingManager manager;

    ShowRoomInfoRunnable(VideoFloatingManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        Context context = AppContext.getInstance().getApplication();
        if (VideoFloatingManager.getRoomInfoWindow(manager) == null) {
            VideoFloatingManager.setRoomInfoWindow(manager, new RoomInfoWindow(context));
        }

        ConfRoomInfoObject roomInfo = VideoFloatingManager.getRoomInfo(manager);
        // A null room info leaves whatever the window held before, so an older value is shown
        // rather than cleared.
        if (roomInfo != null) {
            VideoFloatingManager.getRoomInfoWindow(manager).roomInfo = roomInfo;
        }
        VideoFloatingManager.getRoomInfoWindow(manager).show();
    }
}
