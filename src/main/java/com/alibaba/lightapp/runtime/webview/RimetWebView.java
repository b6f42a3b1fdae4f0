/*
 * Holds the state and helpers the navigation classes use: per-view domain rating sets, the current
 * URL and host, redirect counts, page timing and Hydro flags, all reached through static
 * accessors. Links with a scheme other than http or https are handed to other apps. A URL counts
 * as safe only over https on a safe host, and a URL to check is rated by the UrlCheckIService,
 * whose answer goes to RimetWebView$12. Dialogs for dangerous and harmful URLs, a blank-page
 * probe, dialling and the file chooser are all started through the hosting activity.
 */
package com.alibaba.lightapp.runtime.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.lightapp.runtime.SecureWebView;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.ActionSheet;
import unnamed.HpmResourceManager;
import unnamed.HydroManager;
import unnamed.R;
import unnamed.SafeDomainCache;
import unnamed.ServiceLocator;
import unnamed.UrlCheckIService;
import unnamed.UrlSecurityManager;

/**
 * The in-app browser's web view. A link loads at once when its URL is safe (https on a safe
 * domain) or its domain was rated normal or allowed; an unknown domain is rated by the URL-check
 * server first (safe and normal load, danger asks, harm is blocked, an unreachable server loads
 * after a report). Its pieces are the RimetWebView$N classes and the clients and bridges beside
 * them (InnerAgentWebViewClient, WebChromeClientImpl, NajsCommunicator, ...).
 */
public class RimetWebView extends SecureWebView {
    /**
     * The hosting screen matches this request code in onActivityResult before passing the pick to
     * onFileChosen.
     */
    public static final int FILE_CHOOSER_REQUEST = 5101;
    /**
     * Reports through the prompt bridge to monitor.reportPageSuccess the page URL and isBlank,
     * which is true when there is no body or its text is only whitespace.
     */
    private static final String BLANK_CHECK_SCRIPT = "prompt('nuva:exec',JSON.stringify({'interface':'monitor','api':'reportPageSuccess',"
            + "'args':{'url':location.href,'isBlank':!document.body||!document.body.innerText.trim()}}))";
    /**
     * Domain ratings are kept per view, so they end with the view; they are reached only through
     * the static getters below.
     */
    private final Set<String> allowedDomains = new HashSet<>();
    private final Set<String> refusedDomains = new HashSet<>();
    private final Set<String> normalDomains = new HashSet<>();
    private final Set<String> harmDomains = new HashSet<>();
    /**
     * Shared by reference through getRedirectCounter; its fields are public and are changed in
     * place.
     */
    private final RedirectCounter redirectCounter = new RedirectCounter();
    private final HydroManager.TrafficListener trafficListener = new RimetWebView$7(this);
    private final HydroManager.RequestListener requestListener = new RimetWebView$8(this);
    private final InnerAgentWebViewClient innerClient;
    private final NajsCommunicator najsCommunicator;
    private final String userAgent;
    private final Statistics sslReporter;
    private String currentUrl;
    private String currentHost;
    private String lastOverrideUrl;
    private RuntimeStatistics.H5StatTransaction statTransaction;
    /**
     * Stays -1 until a start time is set.
     */
    private long pageStartTime = -1L;
    private boolean destroyed;
    private boolean najsExposed;
    private FullscreenHandler fullscreenHandler;
    /**
     * The page's pending file-chooser answer, which onFileChosen consumes once.
     */
    private ValueCallback<Uri> fileChooserCallback;
    /** Set by the opener (the browser's extras): no resources through Hydro; Hydro fetches fresh copies. */
    public boolean hydroDisabled;
    public boolean noCache;

    /** Shows a page's full-screen view (a video) over the screen, and hides it. */
    public interface FullscreenHandler {
        void showCustomView(View view);

        void hideCustomView();
    }

    /** Overrides of one URL in a row; run 1 s after the last, it starts the count again. */
    public static final class RedirectCounter implements Runnable {
        public int redirectCount;
        public int reloadCount;

        @Override
        public void run() {
            redirectCount = 0;
            reloadCount = 0;
        }
    }

    public RimetWebView(Context context) {
        super(context);
        if (false) {
            String.valueOf(Disappear.class);
        }
        new RimetWebView$5(this);
        innerClient = new InnerAgentWebViewClient(this);
        // Replaces the SecureWebViewClient that the parent constructor set.
        setWebViewClient(innerClient);
        setWebChromeClient(new WebChromeClientImpl(this));
        najsCommunicator = new NajsCommunicator(this);
        addJsInterface("najs", new RimetWebView$10(this));
        addJsInterface("monitor", new CommonJavascriptInterfaceProxy(this, new RimetWebView$6(this)));
        UrlSecurityManager.getInstance().setVerifier(new RimetWebView$1(this));
        // Read once, after the clients are set, so getUserAgent returns this value even if the
        // settings change later.
        userAgent = getSettings().getUserAgentString();
        sslReporter = (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    /** Opens a URL the way a link in a page is followed (deep links, OAuth, the trust gate). */
    public void open(String url) {
        // shouldOverrideUrlLoading returns true when it handled the URL itself; only false loads
        // it here.
        if (!innerClient.shouldOverrideUrlLoading(this, url)) {
            loadUrl(url);
        }
    }

    /** Safe: https on a safe domain (the app's own, or rated safe by the URL-check server). */
    public boolean isSafeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // Both conditions are required: an http URL or one without a host is never safe, and the
        // host is lowercased before the cache lookup.
        return "https".equals(uri.getScheme()) && uri.getHost() != null && SafeDomainCache.isSafeHost(uri.getHost().toLowerCase(Locale.ROOT));
    }

    public void setFullscreenHandler(FullscreenHandler handler) {
        this.fullscreenHandler = handler;
    }

    /** The file the user picked for the page's file chooser (null when cancelled). */
    public void onFileChosen(Uri uri) {
        // The stored callback is cleared before it is called, so an answer is delivered at most
        // once; with nothing pending the call does nothing.
        ValueCallback<Uri> callback = fileChooserCallback;
        fileChooserCallback = null;
        if (callback != null) {
            callback.onReceiveValue(uri);
        }
    }

    @Override
    public void destroy() {
        // Flagged before the parent destroy, so code running later can ask isDestroyed and skip
        // the dead view.
        destroyed = true;
        super.destroy();
    }

    static Set<String> getAllowedDomains(RimetWebView webView) {
        return webView.allowedDomains;
    }

    static Set<String> getRefusedDomains(RimetWebView webView) {
        return webView.refusedDomains;
    }

    static Set<String> getNormalDomains(RimetWebView webView) {
        return webView.normalDomains;
    }

    static Set<String> getHarmDomains(RimetWebView webView) {
        return webView.harmDomains;
    }

    /** The URL's host in lower case, "" when it has none. */
    static String getDomain(String url) {
        // A URL without a host, such as "tel:123", gives "", and so does null.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host == null ? "" : host.toLowerCase(Locale.ROOT);
    }

    static String getPageName() {
        return "Page_WebView";
    }

    static void loadVerifiedUrl(RimetWebView webView, String url) {
        // Calls loadUrl directly, skipping shouldOverrideUrlLoading but still passing
        // SecureWebView's trust check.
        webView.loadUrl(url);
    }

    static void checkUrlSafety(RimetWebView webView, String url) {
        // The check answers later through RimetWebView$12, which receives this view and the URL.
        ServiceLocator.getService(UrlCheckIService.class).checkUrl(url, new RimetWebView$12(webView, url));
    }

    /** A link that is not http(s) (tel:, mailto:, ...) goes to the app that handles it. */
    static boolean interceptUrl(RimetWebView webView, String url) {
        // A URL with no scheme counts as non-http too, so it is also handed out rather than
        // loaded.
        String scheme = Uri.parse(url).getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return false;
        }
        Activity activity = webView.getActivity();
        if (activity != null) {
            // With no activity or no app to handle the URL nothing opens, but true is still
            // returned.
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /** A safe page gets the OA account interface. */
    static void onSafeUrlLoaded(RimetWebView webView) {
        // The flag makes the interface be added only once per view, on the first safe page.
        if (!webView.najsExposed) {
            webView.najsExposed = true;
            webView.addJavascriptInterface(webView.najsCommunicator, "najs");
        }
    }

    static void showDangerDialog(RimetWebView webView, String message, String url) {
        Activity activity = webView.getActivity();
        if (activity != null) {
            // The danger sheet's open and cancel buttons get RimetWebView$2 and RimetWebView$3,
            // each holding this view and the URL.
            new ActionSheet.Builder(activity).setTitle(activity.getString(R.string.dt_lightapp_url_danger_title))
                    .setMessage(message)
                    .setPositiveButton(activity.getString(R.string.dt_lightapp_url_danger_open), new RimetWebView$2(webView, url))
                    .setNegativeButton(activity.getString(android.R.string.cancel), new RimetWebView$3(webView, url))
                    .show();
        }
    }

    static void showHarmDialog(RimetWebView webView, String message) {
        Activity activity = webView.getActivity();
        if (activity != null) {
            // The harm sheet offers only OK, with no listener, so it just closes and nothing loads
            // from here.
            new ActionSheet.Builder(activity).setTitle(activity.getString(R.string.dt_lightapp_url_harm_title))
                    .setMessage(message)
                    .setPositiveButton(activity.getString(android.R.string.ok), null)
                    .show();
        }
    }

    static boolean isDestroyed(RimetWebView webView) {
        return webView.destroyed;
    }

    static String getCurrentUrl(RimetWebView webView) {
        return webView.currentUrl;
    }

    static void setCurrentUrl(RimetWebView webView, String url) {
        webView.currentUrl = url;
    }

    static String getCurrentHost(RimetWebView webView) {
        return webView.currentHost;
    }

    static void setCurrentHost(RimetWebView webView, String host) {
        webView.currentHost = host;
    }

    static String getLastOverrideUrl(RimetWebView webView) {
        return webView.lastOverrideUrl;
    }

    static void setLastOverrideUrl(RimetWebView webView, String url) {
        webView.lastOverrideUrl = url;
    }

    static RedirectCounter getRedirectCounter(RimetWebView webView) {
        return webView.redirectCounter;
    }

    static RuntimeStatistics.H5StatTransaction getStatTransaction(RimetWebView webView) {
        return webView.statTransaction;
    }

    static void setStatTransaction(RimetWebView webView, RuntimeStatistics.H5StatTransaction transaction) {
        webView.statTransaction = transaction;
    }

    static long getPageStartTime(RimetWebView webView) {
        return webView.pageStartTime;
    }

    static void setPageStartTime(RimetWebView webView, long time) {
        webView.pageStartTime = time;
    }

    /** Asks the page whether it shows anything; it answers through reportPageSuccess. */
    static void afterPageFinished(RimetWebView webView) {
        // No result callback is given: the answer comes back through the prompt in
        // BLANK_CHECK_SCRIPT.
        webView.evaluateJavascript(BLANK_CHECK_SCRIPT, null);
    }

    static boolean isHydroDisabled(RimetWebView webView) {
        return webView.hydroDisabled;
    }

    static boolean isNoCache(RimetWebView webView) {
        return webView.noCache;
    }

    static String getUserAgent(RimetWebView webView) {
        return webView.userAgent;
    }

    static HydroManager.TrafficListener getTrafficListener(RimetWebView webView) {
        return webView.trafficListener;
    }

    static HydroManager.RequestListener getRequestListener(RimetWebView webView) {
        return webView.requestListener;
    }

    static Statistics getSslReporter(RimetWebView webView) {
        return webView.sslReporter;
    }

    /** Offers the light app's contact for a blank page (fetched off the main thread). */
    static void handleBlankPage(RimetWebView webView, String url) {
        // The app id is looked up on the calling thread; only the app-info fetch moves to
        // DoraemonExecutor, and it answers RimetWebView$9.
        String appId = HpmResourceManager.getInstance().getAppId(url);
        DoraemonExecutor.getInstance().execute(() -> HpmResourceManager.getInstance().fetchAppInfo(appId, new RimetWebView$9(webView)));
    }

    static void dialPhone(RimetWebView webView, String phone) {
        Activity activity = webView.getActivity();
        if (activity != null) {
            // ACTION_DIAL only fills in the dialler; the user still places the call.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    static NajsCommunicator getNajsCommunicator(RimetWebView webView) {
        return webView.najsCommunicator;
    }

    /** Lets the user pick a file; the screen hands the result to onFileChosen. */
    static void openFileChooser(RimetWebView webView, ValueCallback<Uri> callback) {
        Activity activity = webView.getActivity();
        // Without an activity the page is answered null at once, so it is not left waiting.
        if (activity == null) {
            callback.onReceiveValue(null);
            return;
        }
        // Kept until the screen's onActivityResult passes the pick to onFileChosen.
        webView.fileChooserCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
    }

    static FullscreenHandler getFullscreenHandler(RimetWebView webView) {
        return webView.fullscreenHandler;
    }
}
