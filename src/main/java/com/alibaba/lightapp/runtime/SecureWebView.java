/*
 * Lets a web view use the non-public plugin actions only when its last loadUrl passed the
 * registered UrlChecker. isJsApiTrusted needs both that flag and the checker's own verdict for the
 * URL.
 */
package com.alibaba.lightapp.runtime;

import android.content.Context;

/**
 * A light-app web view that opens the plugin actions beyond the public ones only to pages its
 * UrlChecker trusts: each navigation first drops the trust, and a URL that passes the check
 * regains it.
 */
public class SecureWebView extends NuvaWebView {
    private UrlChecker urlChecker;
    private boolean urlTrusted;

    /** Decides which URLs are trusted; a new checker becomes its web view's checker. */
    public abstract static class UrlChecker {
        /**
         * Constructing a checker installs it, so the last one built for a view replaces any
         * earlier one.
         */
        protected UrlChecker(SecureWebView webView) {
            webView.urlChecker = this;
        }

        /**
         * This is the verdict loadUrl uses; it defaults to isUrlTrusted, but subclasses may
         * override it.
         */
        public boolean check(String url) {
            return isUrlTrusted(url);
        }

        public abstract boolean isUrlTrusted(String url);

        public abstract boolean isJsApiTrusted(String url);
    }

    public SecureWebView(Context context) {
        super(context);
        setWebViewClient(new SecureWebViewClient(this));
    }

    static void beforeOverrideUrl(SecureWebView webView) {
        webView.urlTrusted = false;
    }

    static UrlChecker getUrlChecker(SecureWebView webView) {
        return webView.urlChecker;
    }

    static void onUrlChecked(SecureWebView webView) {
        webView.urlTrusted = true;
    }

    @Override
    public void loadUrl(String url) {
        // Trust is cleared before the check, so without a checker, or after a failed check, the
        // page loads untrusted.
        beforeOverrideUrl(this);
        if (urlChecker != null && urlChecker.check(url)) {
            onUrlChecked(this);
        }
        super.loadUrl(url);
    }

    @Override
    public boolean isJsApiTrusted(String url) {
        // A view whose last load failed the check answers false here even when the checker's
        // isJsApiTrusted(url) would return true.
        return urlTrusted && urlChecker != null && urlChecker.isJsApiTrusted(url);
    }
}
