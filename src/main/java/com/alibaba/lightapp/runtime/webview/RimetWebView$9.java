/*
 * Receives contact data for the exception dialog and posts building and showing the dialog to the
 * main thread. Null data and errors show nothing. A missing contactInfo entry still shows the
 * dialog, taking the no-phone path.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;

import java.util.Map;

import unnamed.DataCallback;
import unnamed.MainThreadHandler;

final class RimetWebView$9 implements DataCallback<Map<String,String>> {

    final RimetWebView webView;

    RimetWebView$9(RimetWebView webView) {
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Map<String,String> data) {
        if (data != null) {
            String phone = data.get("contactInfo");
            MainThreadHandler.getInstance().post(new RimetWebView$9$1(this, phone));
        }
    }

    @Override
    public final void onException(String errorCode, String errorMsg) {
    }

    @Override
    public final void onProgress(Object progressInfo, int progress) {
    }
}
