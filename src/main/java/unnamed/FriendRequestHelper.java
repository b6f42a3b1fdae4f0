/*
 * Wraps FriendProvider.sendFriendRequest for an activity. The loading dialog goes up before the
 * call and comes down on either outcome, always on the UI thread.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** Sends a friend request from a screen, with the loading dialog up while it goes. */
public final class FriendRequestHelper {
    private FriendRequestHelper() {
    }

    /** The listener hears only of success; a refusal is shown as a toast. */
    public static void sendRequest(DingtalkBaseActivity activity, long uid, Listener listener) {
        activity.showLoadingDialog();
        // No remark is sent with the request.
        FriendProvider.getInstance().sendFriendRequest(uid, null, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                // The callback's thread is not assumed; the dialog and listener calls are moved
                // onto the activity's UI thread.
                activity.runOnUiThread(() -> {
                    activity.dismissLoadingDialog();
                    listener.onSent();
                });
            }

            @Override
            public void onException(String code, String reason) {
                activity.runOnUiThread(() -> {
                    activity.dismissLoadingDialog();
                    // On failure the listener is not called; ToastUtils shows the code and reason
                    // instead.
                    ToastUtils.showError(code, reason);
                });
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    public interface Listener {
        void onSent();
    }
}
