/*
 * Hides the manager's room info window when run; the window is used without a null check, so one
 * must already exist.
 */
package unnamed;

import com.alibaba.Disappear;

final class HideRoomInfoRunnable implements Runnable {
    final VideoFloatingManager manager;

    HideRoomInfoRunnable(VideoFloatingManager manager) {
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        VideoFloatingManager.getRoomInfoWindow(manager).hide();
    }
}
