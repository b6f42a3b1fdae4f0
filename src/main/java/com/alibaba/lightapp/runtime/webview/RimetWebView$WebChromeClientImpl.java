/*
 * Chrome client for RimetWebView. It replaces JavaScript alert and confirm prompts with
 * ActionSheet dialogs, asks the user before granting geolocation, routes file choosing to the web
 * view, and passes fullscreen video to the web view's fullscreen handler. For alerts and confirms
 * the superclass is asked first, and the own dialog appears only when it declines. The geolocation
 * dialog is kept in a field so that the hide-prompt callback can dismiss it.
 */
package com.alibaba.lightapp.runtime.webview;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.alibaba.Disappear;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

import unnamed.StringUtils;
import unnamed.ActionSheet;
import unnamed.BaseWebChromeClient;

final class WebChromeClientImpl extends BaseWebChromeClient {

    /**
     * The last geolocation prompt shown. Each new prompt replaces it, so hiding dismisses only the
     * most recent one.
     */
    private AlertDialog dialog;
    final RimetWebView webView;

    WebChromeClientImpl(RimetWebView rimetWebView) {
        super();
        this.webView = rimetWebView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Uses the superclass view when there is one, otherwise a blank FrameLayout filling its
        // parent, so the player always gets a loading view.
        View progressView = super.getVideoLoadingProgressView();
        if (progressView != null) {
            return progressView;
        }
        progressView = new FrameLayout(this.webView.getActivity());
        progressView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return progressView;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returns true in both branches, telling the web view the alert is handled here. The
        // JsResult must then be confirmed or cancelled, or the page's script stays blocked.
        if (!super.onJsAlert(view, url, message, result)) {
            ActionSheet.Builder dialog = new ActionSheet.Builder(this.webView.getActivity());
            dialog.setMessage(message);
            // The page URL serves as the title, so the user sees which page raised the alert.
            dialog.setTitle(url);
            dialog.setPositiveButton(this.webView.getActivity().getString(android.R.string.yes), new DialogInterface.OnClickListener() {

                {
                    if (false) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            // Dismissing without the button cancels the result, so the script is released either
            // way.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                {
                    if (false) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dialog.show();
        }
        return true;
    }

    @Override
    public final boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (!super.onJsConfirm(view, url, message, result)) {
            ActionSheet.Builder dialog = new ActionSheet.Builder(this.webView.getActivity());
            dialog.setMessage(message);
            dialog.setTitle(url);
            dialog.setPositiveButton(this.webView.getActivity().getString(android.R.string.yes), new DialogInterface.OnClickListener() {

                {
                    if (false) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    result.confirm();
                }
            });
            // No cancels the result, so confirm() in the page returns false both for No and for
            // dismissal.
            dialog.setNegativeButton(this.webView.getActivity().getString(android.R.string.no), new DialogInterface.OnClickListener() {

                {
                    if (false) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                {
                    if (false) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            dialog.show();
        }
        return true;
    }

    /**
     * Adapts the single-Uri callback of openFileChooser to the array this API expects: a chosen
     * Uri becomes a one-element array, and null passes through as null, which tells the web view
     * the choice was cancelled. Returning true means this code takes charge of answering the
     * callback.
     */
    public final boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        RimetWebView.openFileChooser(this.webView, new ValueCallback<Uri>() {

            {
                if (false) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onReceiveValue(Uri uri) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                }
            }
        });
        return true;
    }

    @Override
    public final void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        // The field stays null until the first prompt has been shown.
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // The superclass runs first, and the dialog is then shown whatever it did.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        ActionSheet.Builder malert = new ActionSheet.Builder(this.webView.getActivity());
        malert.setMessage(StringUtils.concat(new String[]{origin, " wants to use your device's location"}));
        malert.setTitle("Geolocation Permission");
        malert.setPositiveButton("Allow", new DialogInterface.OnClickListener() {

            {
                if (false) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Allow grants the permission and retains it for this origin. Block and cancel
                // deny without retaining, so the page may ask again.
                callback.invoke(origin, true, true);
            }
        });
        malert.setNegativeButton("Block", new DialogInterface.OnClickListener() {

            {
                if (false) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                callback.invoke(origin, false, false);
            }
        });
        malert.setOnCancelListener(new DialogInterface.OnCancelListener() {

            {
                if (false) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onCancel(DialogInterface dialog) {
                callback.invoke(origin, false, false);
            }
        });
        this.dialog = malert.show();
    }

    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Without a fullscreen handler the custom view is not shown.
        if (RimetWebView.getFullscreenHandler(this.webView) != null) {
            RimetWebView.getFullscreenHandler(this.webView).showCustomView(view);
        }
    }

    public final void onHideCustomView() {
        // Without a fullscreen handler there is nothing to hide, so the call does nothing.
        if (RimetWebView.getFullscreenHandler(this.webView) != null) {
            RimetWebView.getFullscreenHandler(this.webView).hideCustomView();
        }
    }
}
