/*
 * Shows a floating overlay with the current conference's room name and code. The caller sets
 * roomInfo, then calls show. The view is inflated and added on the first show only; later calls to
 * show and hide just toggle its visibility.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;

/** The small window of a video conference's room: its name and the code to join it with. */
public final class RoomInfoWindow {
    private final Context context;
    private final WindowManager windowManager;
    private View root;
    /**
     * Read on every show; setting it alone does not refresh a window that is already visible.
     */
    public ConfRoomInfoObject roomInfo;

    public RoomInfoWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        if (root == null) {
            root = LayoutInflater.from(context).inflate(R.layout.conf_room_info_window, null);
            // The overlay window type needs the draw-over-other-apps permission, and without it
            // addView throws. Because the window is not focusable, key input still goes to the
            // window below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.START;
            windowManager.addView(root, params);
        }
        // With no roomInfo, the texts from the last show, or the layout's defaults, stay.
        if (roomInfo != null) {
            ((TextView) root.findViewById(R.id.conf_room_name)).setText(roomInfo.roomName);
            ((TextView) root.findViewById(R.id.conf_room_code)).setText(roomInfo.roomCode);
        }
        root.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (root != null) {
            // The view stays attached, so the next show reuses it.
            root.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }
}
