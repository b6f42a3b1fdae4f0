/*
 * Closes the activity's loading dialog when an operation finishes, whether it succeeds or fails. A
 * failure also shows an error toast built from its code and reason.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

public final class DismissDialogCallback implements DataCallback<Void> {
    final DingtalkBaseActivity activity;

    public DismissDialogCallback(DingtalkBaseActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(Void obj) {
        this.activity.dismissLoadingDialog();
    }

    /**
     * Progress updates are ignored, so the dialog stays open until a result or an exception
     * arrives.
     */
    public final void onProgress(Object obj, int i) {
    }

    public final void onException(String code, String reason) {
        this.activity.dismissLoadingDialog();
        ToastUtils.showError(code, reason);
    }
}
