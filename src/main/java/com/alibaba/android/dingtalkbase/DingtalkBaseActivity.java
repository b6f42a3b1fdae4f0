/*
 * Base activity that stores the application and the action bar in onCreate and owns one lazily
 * built progress dialog. requestWithLoading shows that dialog, runs a request and hands its
 * outcome to a DismissDialogCallback on the main thread.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import com.alibaba.android.rimet.RimetApplication;

import java.util.function.Consumer;

import unnamed.CallbackOf;
import unnamed.DataCallback;
import unnamed.DismissDialogCallback;
import unnamed.MainThreadHandler;

/** Base of the app's screens: the application and a loading dialog. */
public class DingtalkBaseActivity extends Activity {
    public RimetApplication mApp;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the app's Application class is RimetApplication.
        mApp = (RimetApplication) getApplication();
        mActionBar = getActionBar();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Does nothing when the dialog was never built or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Makes a request with the loading dialog shown until it answers; a failure is shown, on the main thread. */
    public void requestWithLoading(Consumer<DataCallback<Void>> request) {
        showLoadingDialog();
        DismissDialogCallback done = new DismissDialogCallback(this);
        // Both outcomes are posted to MainThreadHandler, so DismissDialogCallback runs on the main
        // thread whichever thread the request answers on.
        request.accept(new CallbackOf<>(data -> MainThreadHandler.getInstance().post(() -> done.onDataReceived(data)),
                (code, reason) -> MainThreadHandler.getInstance().post(() -> done.onException(code, reason))));
    }

    /** The screen's action bar (null for a theme without one). */
    protected android.app.ActionBar mActionBar;

    /** Tints the status bar in the app's title colour. */
    public void setStatusBarTint() {
        getWindow().setStatusBarColor(getResources().getColor(unnamed.R.color.dt_status_bar_tint, getTheme()));
    }

    /** The loading dialog with a message. */
    public void showLoadingDialog(int messageId) {
        showLoadingDialog();
        // The message stays on the shared dialog, so a later call to showLoadingDialog() without a
        // message shows this text again.
        loadingDialog.setMessage(getString(messageId));
    }
}
