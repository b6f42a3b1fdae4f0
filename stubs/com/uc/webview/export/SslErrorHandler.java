/* Stand-in for the UC web view SDK's SslErrorHandler: keeps the choice and hands it on. */
package com.uc.webview.export;

public class SslErrorHandler {
    private final android.webkit.SslErrorHandler target;
    /** Null until chosen: true proceeded, false cancelled. */
    public Boolean proceeded;

    public SslErrorHandler(android.webkit.SslErrorHandler target) {
        this.target = target;
    }

    public void proceed() {
        proceeded = Boolean.TRUE;
        if (target != null) {
            target.proceed();
        }
    }

    public void cancel() {
        proceeded = Boolean.FALSE;
        if (target != null) {
            target.cancel();
        }
    }
}
