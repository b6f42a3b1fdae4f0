/*
 * Builds the floating overlay at most once per show: it inflates the layout, fills the title and
 * avatars from the conference in ConfSessionManager, adds the view to the window manager at the
 * top end corner and starts the avatar animation. root is both the view and the shown flag. show
 * does nothing while root is set, dismiss removes the view and clears it, and isShowing only reads
 * it.
 */
package unnamed;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.dingtalk.telebase.TelConfInterface;

/**
 * The floating window of the running conference, over other screens: the host and a member with
 * the calling animation, and the conference title; a tap brings the conference back.
 */
public final class ConfWindow {
    private final Context context;
    private final WindowManager windowManager;
    View root;

    public ConfWindow(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        // A second show without a dismiss returns here, so the same view is never added to the
        // window manager twice.
        if (root != null) {
            return;
        }
        root = LayoutInflater.from(context).inflate(R.layout.conf_window, null);
        ConferenceObject conference = ConfSessionManager.getInstance().getConference();
        if (conference != null) {
            ((TextView) root.findViewById(R.id.user_company_info)).setText(conference.title);
            long self = AccountManager.getInstance().getCurrentUid();
            ((AvatarImageView) root.findViewById(R.id.user_owner_avatar)).setAvatar(String.valueOf(conference.hostUid), null);
            // The member avatar takes the first member who is neither the host nor the signed-in
            // user. For members [host, self, 42, 57] it shows 42; with no such member the avatar
            // view keeps what the layout gives it.
            for (Long uid : conference.memberUids) {
                if (uid != null && uid != conference.hostUid && uid != self) {
                    ((AvatarImageView) root.findViewById(R.id.user_avatar)).setAvatar(String.valueOf(uid), null);
                    break;
                }
            }
        }
        root.setOnClickListener(v -> TelConfInterface.getInstance().openCurrentConf());
        // An application-overlay window needs Android's draw-over-other-apps permission.
        // FLAG_NOT_FOCUSABLE lets key input go on to the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        windowManager.addView(root, params);
        new AvatarAnimationView(root).startAnimation();
    }

    public boolean isShowing() {
        return root != null;
    }

    public void dismiss() {
        if (root != null) {
            windowManager.removeView(root);
            root = null;
        }
    }
}
