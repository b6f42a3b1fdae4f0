/*
 * Exposes getAccount and setAccount to page JavaScript and keeps values in the contact storage,
 * each key prefixed with oa_account_. Both work only while the current page passes isSafeUrl;
 * otherwise reads return an empty string and writes are dropped.
 */
package com.alibaba.lightapp.runtime.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

class NajsCommunicator {

    private final String keyPrefix;
    final RimetWebView webView;

    public NajsCommunicator(RimetWebView rimetWebView) {
        this.webView = rimetWebView;
        if (false) {
            String.valueOf(Disappear.class);
        }
        this.keyPrefix = "oa_account_";
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public String getAccount(String key) {
        String value = "";
        if (this.webView.isSafeUrl(RimetWebView.getCurrentUrl(this.webView))) {
            value = ContactInterface.getStorage().getValue("oa_account_" + key);
            // A missing or empty stored value is turned into an empty string, so callers never
            // receive null.
            if (TextUtils.isEmpty(value)) {
                value = "";
            }
        }
        return value;
    }

    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void setAccount(String key, String json) {
        if (this.webView.isSafeUrl(RimetWebView.getCurrentUrl(this.webView))) {
            try {
                // The key from the page is appended to the prefix unchanged, so a null key becomes
                // the text null.
                ContactInterface.getStorage().setValue("oa_account_" + key, json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
