/*
 * Forwards every callback along a chain of clients, so each layer sees it in turn.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.http.SslError;

import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * Base of the app's web view clients. A web view layer that installs its client over a lower
 * layer's makes the lower one the parent: what a client hands to super then reaches the parent,
 * so each layer (Nuva, secure, browser) does its part of every call.
 */
public class BaseWebViewClient extends WebViewClient {
    public BaseWebViewClient parent;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Only the last client in the chain uses WebViewClient's default decision.
        return parent != null ? parent.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This and the other notifications stop at the last client, where WebViewClient's own
        // versions are never called.
        if (parent != null) {
            parent.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (parent != null) {
            parent.onPageFinished(view, url);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (parent != null) {
            parent.onLoadResource(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // At the end of the chain the default answer is used, which the web view takes as load
        // normally when it is null.
        return parent != null ? parent.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (parent != null) {
            parent.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (parent != null) {
            parent.onReceivedSslError(view, handler, error);
        } else {
            // The last client leaves the SSL error to WebViewClient's own handling.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
