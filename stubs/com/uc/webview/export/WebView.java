/*
 * Stand-in for the UC web view SDK's WebView: the platform's android.webkit.WebView under the
 * SDK's name. Its clients (WebViewClient, WebChromeClient of this package) are platform clients
 * that hand each call on to the SDK-shaped methods.
 */
package com.uc.webview.export;

import android.content.Context;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }
}
