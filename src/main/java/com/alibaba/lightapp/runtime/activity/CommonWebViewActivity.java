/*
 * Reads a URL from its intent, builds a RimetWebView with the intent's Hydro flags, and opens the
 * URL through the web view's link handling. It acts as the view's page and full-screen handler.
 * Titles follow page start and finish, a full-screen view replaces the web view while it is shown,
 * and file-chooser results come back through onActivityResult. Back presses go to the page when it
 * intercepts them, and otherwise to the web view's history.
 */
package com.alibaba.lightapp.runtime.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.lightapp.runtime.NuvaWebView;
import com.alibaba.lightapp.runtime.webview.RimetWebView;

import unnamed.ConfNavigator;
import unnamed.HpmResourceManager;

/**
 * The in-app browser: shows the page of the "url" extra (or the intent's URL) in a RimetWebView.
 * Opened by ConfNavigator.openUrl through the page/link route. Extras "hydro_disabled" and
 * "no_cache" keep the page's resources off Hydro or ask Hydro for fresh copies.
 */
public class CommonWebViewActivity extends DingtalkBaseActivity implements RimetWebView.FullscreenHandler, NuvaWebView.PageHandler {
    private RimetWebView webView;
    private View customView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // The intent's data is the fallback URL unless it starts with
        // ConfNavigator.WEB_PAGE_ROUTE.
        if (TextUtils.isEmpty(url) && getIntent().getData() != null && !getIntent().getData().toString().startsWith(ConfNavigator.WEB_PAGE_ROUTE)) {
            url = getIntent().getDataString();
        }
        // With no URL the screen closes before any view exists, which is why later methods check
        // webView for null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setStatusBarTint();
        HpmResourceManager.getInstance().sync();
        webView = new RimetWebView(this);
        // Set before open, so the first load already honours them.
        webView.hydroDisabled = getIntent().getBooleanExtra("hydro_disabled", false);
        webView.noCache = getIntent().getBooleanExtra("no_cache", false);
        webView.setFullscreenHandler(this);
        webView.pageHandler = this;
        setContentView(webView);
        setTitle(url);
        // open rather than loadUrl, so the first URL gets the same handling as a followed link.
        webView.open(url);
    }

    @Override
    public void handlePageStarted(String url, Bitmap favicon) {
        setTitle(url);
    }

    @Override
    public void handlePageFinished(String url) {
        // Falls back to the URL when the document has no title.
        setTitle(TextUtils.isEmpty(webView.getTitle()) ? url : webView.getTitle());
    }

    @Override
    public void showCustomView(View view) {
        // The web view is hidden rather than removed, so it keeps its state until hideCustomView
        // shows it again.
        customView = view;
        webView.setVisibility(View.GONE);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void hideCustomView() {
        if (customView != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
            customView = null;
        }
        webView.setVisibility(View.VISIBLE);
    }

    /** A page that intercepts the back button gets "backbutton"; otherwise back goes back a page. */
    @Override
    public void onBackPressed() {
        // The page's handler takes priority over history; dispatchEvent fires the event with no
        // data.
        if (webView != null && webView.getPluginManager().isBackButtonIntercepted()) {
            webView.getPluginManager().dispatchEvent("backbutton", null);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, passes null, so the page's pending chooser is
        // still answered.
        if (requestCode == RimetWebView.FILE_CHOOSER_REQUEST && webView != null) {
            webView.onFileChosen(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
