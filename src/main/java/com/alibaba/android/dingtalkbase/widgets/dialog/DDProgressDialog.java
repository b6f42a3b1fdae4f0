/*
 * Plain ProgressDialog subclass whose constructor only passes the context on.
 */
package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** The app's spinning progress dialog. */
public class DDProgressDialog extends ProgressDialog {
    public DDProgressDialog(Context context) {
        super(context);
    }
}
