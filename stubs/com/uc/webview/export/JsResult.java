/*
 * Stand-in for the UC web view SDK's JsResult: the answer to a page's alert or confirm. It keeps
 * the last answer given (true confirmed, false cancelled) and hands it on to the platform's
 * result when there is one.
 */
package com.uc.webview.export;

public class JsResult {
    private final android.webkit.JsResult target;
    /** Null until answered; a later answer replaces an earlier one. */
    public Boolean confirmed;

    public JsResult(android.webkit.JsResult target) {
        this.target = target;
    }

    public void confirm() {
        confirmed = Boolean.TRUE;
        if (target != null) {
            target.confirm();
        }
    }

    public void cancel() {
        confirmed = Boolean.FALSE;
        if (target != null) {
            target.cancel();
        }
    }
}
