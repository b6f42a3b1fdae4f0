/* Stand-in for the UC web view SDK's JsPromptResult: the answer to a page's prompt, with its text. */
package com.uc.webview.export;

public class JsPromptResult extends JsResult {
    private final android.webkit.JsPromptResult target;
    public String value;

    public JsPromptResult(android.webkit.JsPromptResult target) {
        super(target);
        this.target = target;
    }

    public void confirm(String result) {
        confirmed = Boolean.TRUE;
        value = result;
        if (target != null) {
            target.confirm(result);
        }
    }

    @Override
    public void cancel() {
        value = null;
        super.cancel();
    }
}
