/*
 * Base activity for the red-packet screens. It adds a status bar the screen's own background shows
 * through, and one reusable, non-cancelable progress dialog whose message changes per call. Its
 * dismissLoadingDialog closes both the base class's loading dialog and this one.
 */
package com.alibaba.android.dingtalk.redpackets;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/** Base of the red-packet screens: full-screen colour under the status bar, a loading dialog with a message. */
public class RedPacketsBaseActivity extends DingtalkBaseActivity {
    private ProgressDialog messageDialog;

    /** Lets the screen's own background show through the status bar. */
    protected void enableImmersionStatusBar() {
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // this flag must be added first.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showLoadingDialog(int messageId) {
        // The dialog is created once and reused, so repeated calls only change its message.
        if (messageDialog == null) {
            messageDialog = new ProgressDialog(this);
            messageDialog.setCancelable(false);
        }
        messageDialog.setMessage(getString(messageId));
        // Showing a dialog on a finishing activity can fail, so show is skipped then, though the
        // message is still updated.
        if (!isFinishing()) {
            messageDialog.show();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // The parent's dismiss runs first, then this dialog closes only if it is showing, so
        // calling this twice does no harm.
        super.dismissLoadingDialog();
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }
}
