/*
 * Callback for the exception dialog that offers a phone number. Cancel is put into the button
 * labels first, so index 1 is the dial button, and only that choice dials the stored phone.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.plugin.device.DialogUtils;

final class RimetWebView$9$1$2 implements DialogUtils.DialogCallback {

    final RimetWebView$9$1 outer;

    RimetWebView$9$1$2(RimetWebView$9$1 outer) {
        this.outer = outer;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void dialogCallbackSuccess(int buttonIdx, String data) {
        if (buttonIdx == 1) {
            RimetWebView.dialPhone(this.outer.outer.webView, this.outer.phone);
        }
    }

    @Override
    public final void dialogCallbackFail(Exception e) {
    }
}
