/*
 * Chrome client that uses the JS prompt as a bridge. A prompt whose message is "nuva:exec" carries
 * a JSON call in its default value. That call is dispatched to a named JS interface registered on
 * the NuvaWebView and answered synchronously through the prompt result. Other prompts go to the
 * base client first; if it does not handle them, they are shown as a native sheet with a text
 * field. onJsPrompt returns true in every case, so the WebView never shows its own prompt dialog.
 */
package com.alibaba.lightapp.runtime;

import android.content.DialogInterface;
import android.webkit.ConsoleMessage;
import android.widget.EditText;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionSheet;
import unnamed.BaseWebChromeClient;

final class NuvaChromeClient extends BaseWebChromeClient {
    final NuvaWebView webView;

    NuvaChromeClient(NuvaWebView webView) {
        this.webView = webView;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public final boolean onJsPrompt(WebView view, final String url, String message, String defaultValue, final JsPromptResult jsPromptResult) {
        if ("nuva:exec".equals(message)) {
            try {
                // The call JSON must hold the string fields interface and api and an object args,
                // e.g. {"interface":"x","api":"y","args":{}}. A missing field throws JSONException
                // and the prompt is cancelled.
                JSONObject call = new JSONObject(defaultValue);
                String interfaceName = call.getString("interface");
                String api = call.getString("api");
                JSONObject args = call.getJSONObject("args");
                WebViewWrapper.JsApiInvoker jsInterface = NuvaWebView.getJsInterfaces(this.webView).get(interfaceName);
                if (jsInterface != null) {
                    // The invoker's return string becomes the value the JS prompt call returns.
                    jsPromptResult.confirm(jsInterface.invoke(api, args));
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached for bad JSON or an unknown interface name; cancelling makes the JS prompt
            // call return null.
            jsPromptResult.cancel();
        } else if (!super.onJsPrompt(view, url, message, defaultValue, jsPromptResult)) {
            // In the fallback dialog the title is the page url and the message is the prompt text.
            // The default value is not prefilled into the field.
            final EditText editText = new EditText(this.webView.getActivity());
            final ActionSheet.Builder builder = new ActionSheet.Builder(this.webView.getActivity());
            builder.setMessage(message);
            builder.setTitle(url);
            builder.setView(editText);
            builder.setPositiveButton(this.webView.getActivity().getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming returns the field's text to JS.
                    jsPromptResult.confirm(editText.getText().toString());
                }
            });
            builder.setNegativeButton(this.webView.getActivity().getString(android.R.string.no), new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    jsPromptResult.cancel();
                }
            });
            // Dismissing the sheet also cancels, so every way of closing it completes the prompt
            // result.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onCancel(DialogInterface dialogInterface) {
                    jsPromptResult.cancel();
                }
            });
            builder.show();
        }
        return true;
    }
}
