/*
 * Forwards JS alert, confirm and prompt dialogs along a chain of clients.
 */
package unnamed;

import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * Base of the app's chrome clients. As with BaseWebViewClient, a lower layer's client is the
 * parent: a page dialog that a client hands to super reaches the parent.
 */
public class BaseWebChromeClient extends WebChromeClient {
    public BaseWebChromeClient parent;

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // With no parent the answer is false, which leaves the dialog to the web view's own
        // handling. The same holds for confirm and prompt.
        return parent != null && parent.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return parent != null && parent.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return parent != null && parent.onJsPrompt(view, url, message, defaultValue, result);
    }
}
