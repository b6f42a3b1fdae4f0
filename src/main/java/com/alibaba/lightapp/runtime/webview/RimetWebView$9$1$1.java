/*
 * Callback for the exception dialog shown when there is no phone number. Both outcomes are
 * ignored, because that dialog has a single acknowledgement button and nothing follows it.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.plugin.device.DialogUtils;

final class RimetWebView$9$1$1 implements DialogUtils.DialogCallback {

    final RimetWebView$9$1 outer;

    RimetWebView$9$1$1(RimetWebView$9$1 outer) {
        this.outer = outer;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void dialogCallbackSuccess(int buttonIdx, String data) {
    }

    @Override
    public final void dialogCallbackFail(Exception e) {
    }
}
