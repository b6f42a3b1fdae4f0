/*
 * Web view client that decides, for each navigation, whether RimetWebView loads the URL itself,
 * hands it elsewhere or blocks it, and tracks page lifecycle and resource loading for statistics.
 * Navigation goes through a chain: OAuth authorize URLs are authorized out of band, the same URL
 * overridden repeatedly is treated as a redirect loop, registered URL handlers get a chance, and
 * the remaining URLs load only once their domain is known to be safe, normal or allowed. Other
 * URLs are swallowed or sent to a remote check. onPageStarted sets the current URL and host that
 * the other methods read, and onPageFinished clears the loop tracking. Resource requests try HPM
 * first, then Hydro for same-host requests, then the default.
 */
package com.alibaba.lightapp.runtime.webview;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.monitor.BlankPageDetector;
import com.alibaba.lightapp.runtime.monitor.RuntimePerformanceMagician;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.lightapp.runtime.monitor.WebLogger;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceRequest;
import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConfig;
import unnamed.ToastUtils;
import unnamed.StringUtils;
import unnamed.ActionSheet;
import unnamed.MainThreadHandler;
import unnamed.BaseWebViewClient;
import unnamed.HpmResourceManager;
import unnamed.HydroManager;
import unnamed.UrlSecurityManager;
import unnamed.OAuthManager;
import unnamed.OAuthService;
import unnamed.OAuthServiceImpl;
import unnamed.UrlHandlerManager;

class InnerAgentWebViewClient extends BaseWebViewClient {

    final RimetWebView webView;

    InnerAgentWebViewClient(RimetWebView rimetWebView) {
        super();
        this.webView = rimetWebView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        // Recorded before any early return, so the blank-page detector sees every navigation
        // attempt.
        BlankPageDetector.getInstance().enterShouldOverrideUrlLoading(url);
        boolean result = false;
        // A null or empty URL skips every check and returns false, letting the web view load it
        // itself.
        if (!TextUtils.isEmpty(url)) {
            int urlLength = url.length();
            int oauthLength = 50;
            // URLs shorter than 50 characters skip the authorize check. For an 80-character URL,
            // characters 0 to 24 are lower-cased and 25 to 79 keep their case, so parameter values
            // are not altered.
            if (urlLength >= oauthLength) {
                // Lower-case only the scheme and host part before matching
                String lowerUrl = new StringBuilder().append(url.substring(0, oauthLength / 2).toLowerCase()).append(url.substring(oauthLength / 2, urlLength)).toString();
                if (lowerUrl.startsWith("https://oapi.dingtalk.com/connect/oauth2/authorize")) {
                    final Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                    OAuthManager oauthManager = OAuthManager.Holder.INSTANCE;
                    // On success the callback loads the redirect URL. On failure it shows the
                    // message as a toast, records a failed rate and raises an alarm for the
                    // original URL.
                    OAuthManager.Callback oauthCallback = new OAuthManager.Callback() {
                        {
                            if (false) {
                                String.valueOf(Disappear.class);
                            }
                        }

                        public final void onSuccess(String redirectUrl) {
                            InnerAgentWebViewClient.this.webView.loadUrl(redirectUrl);
                            statistics.commitRateSuccess("OAuth", "302.oauth");
                        }

                        public final void onFailure(String errcode, String errmsg) {
                            ToastUtils.showToast(errmsg);
                            statistics.commitRateFail("OAuth", "302.oauth", errcode, errmsg);
                            AlarmManager.getInstance().authFailWarn(url);
                        }
                    };
                    OAuthService httpInterface = new OAuthServiceImpl();
                    httpInterface.authorize(url, new OAuthManager.AuthorizeCallback(oauthManager, oauthCallback));
                    WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), url, "shouldOverrideUrlLoading:", ";result=", "true");
                    // Returning true stops the web view from loading the authorize URL itself, so
                    // navigation continues only through the callback.
                    return true;
                }
            }
            Uri uri;
            // The same URL overridden again before a page finishes counts as a repeat. Each repeat
            // increments redirectCount and re-posts the counter runnable one second later;
            // removing it first keeps only one pending run.
            if (url.equals(RimetWebView.getLastOverrideUrl(this.webView))) {
                RimetWebView.RedirectCounter work = RimetWebView.getRedirectCounter(this.webView);
                work.redirectCount++;
                MainThreadHandler.getInstance().removeCallbacks(work);
                MainThreadHandler.getInstance().postDelayed(work, 1000);
                // Past six repeats, tracking is cleared and the navigation is blocked. While
                // reloadCount is 0 or 1, the URL is also loaded directly, so at most two direct
                // reloads happen before the loop is only swallowed.
                if (RimetWebView.getRedirectCounter(this.webView).redirectCount > 6) {
                    RimetWebView.setLastOverrideUrl(this.webView, null);
                    if (RimetWebView.getRedirectCounter(this.webView).reloadCount <= 1) {
                        work = RimetWebView.getRedirectCounter(this.webView);
                        work.reloadCount++;
                        MainThreadHandler.getInstance().removeCallbacks(work);
                        MainThreadHandler.getInstance().postDelayed(work, 1000);
                        this.webView.loadUrl(url);
                    }
                    WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), url, "shouldOverrideUrlLoading:", ";result=", "true");
                    return true;
                }
            } else {
                // A new URL becomes the one that later overrides are compared against.
                RimetWebView.setLastOverrideUrl(this.webView, url);
            }
            uri = Uri.parse(url);
            if (uri != null) {
                boolean needFinish = false;
                try {
                    // Boolean.parseBoolean yields true only for the value true in any letter case;
                    // a missing parameter gives false. getQueryParameter throws for
                    // non-hierarchical URIs such as mailto:, hence the catch.
                    needFinish = Boolean.parseBoolean(uri.getQueryParameter("needFinish"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean isHandleSuccess = UrlHandlerManager.getInstance().handleUrl(this.webView.getActivity(), url);
                WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), url, "shouldoverrideurlloading:", ";result=", isHandleSuccess);
                // The activity is finished whenever needFinish is set, even if no handler took the
                // URL, because this runs before the handler result is checked.
                if (needFinish && this.webView.getActivity() != null) {
                    this.webView.getActivity().finish();
                }
                if (isHandleSuccess) {
                    return true;
                }
            }
            // Only URLs that no handler took reach the superclass and the domain classification
            // below.
            result = super.shouldOverrideUrlLoading(view, url);
            String domain = RimetWebView.getDomain(url);
            // If the superclass or interceptUrl claims the URL, its result is returned and no
            // classification happens.
            if (!(result || RimetWebView.interceptUrl(this.webView, url))) {
                boolean isSafe = this.webView.isSafeUrl(url);
                // Known-good domains are loaded by RimetWebView itself and true is returned, so on
                // this path the web view never loads the navigation directly.
                if (isSafe || RimetWebView.getNormalDomains(this.webView).contains(domain) || RimetWebView.getAllowedDomains(this.webView).contains(domain)) {
                    if (isSafe) {
                        RimetWebView.onSafeUrlLoaded(this.webView);
                    }
                    RimetWebView.loadVerifiedUrl(this.webView, url);
                    result = true;
                } else if (RimetWebView.getRefusedDomains(this.webView).contains(domain) || RimetWebView.getHarmDomains(this.webView).contains(domain)) {
                    result = true;
                } else {
                    // Unknown domains are passed to checkUrlSafety to be decided later, and the
                    // navigation is blocked for now.
                    RimetWebView.checkUrlSafety(this.webView, url);
                    result = true;
                }
            }
        }
        WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), url, "shouldOverrideUrlLoading:", ";result=", result);
        return result;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        BlankPageDetector.getInstance().enterOnPageStarted(url);
        // The start time feeds the performance record that onPageFinished completes for the same
        // URL.
        RuntimePerformanceMagician.getInstance().setPageStartTime(url, System.currentTimeMillis());
        WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), url, "onPageStarted");
        RuntimeStatistics.commitStatus("PageLoad", url, true);
        // The previous page's statistics transaction is ended before a new one replaces it below.
        if (RimetWebView.getStatTransaction(this.webView) != null) {
            RimetWebView.getStatTransaction(this.webView).end();
        }
        // The outgoing page URL is recorded with the security manager before currentUrl is
        // overwritten, so this step must stay ahead of setCurrentUrl.
        if (RimetWebView.getCurrentUrl(this.webView) != null) {
            UrlSecurityManager.getInstance().recordPageUrl(RimetWebView.getCurrentUrl(this.webView));
        }
        RimetWebView.setCurrentUrl(this.webView, url);
        // currentHost is what shouldInterceptRequest compares request hosts against. A URL without
        // a host leaves it null.
        RimetWebView.setCurrentHost(this.webView, Uri.parse(RimetWebView.getCurrentUrl(this.webView)).getHost());
        RimetWebView.setStatTransaction(this.webView, RuntimeStatistics.createH5StatTransaction(RimetWebView.getCurrentUrl(this.webView)));
        RimetWebView.setPageStartTime(this.webView, System.currentTimeMillis());
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Clearing the last override URL ends redirect-loop tracking once a page completes, so a
        // later visit to the same URL starts fresh.
        RimetWebView.setLastOverrideUrl(this.webView, null);
        WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), url, "onPageFinished");
        // -1 marks that no start is pending, so the finish time is recorded once per start even if
        // onPageFinished fires twice.
        if (RimetWebView.getPageStartTime(this.webView) != -1L) {
            RuntimePerformanceMagician.getInstance().setPageFinishTime(url, System.currentTimeMillis());
            RimetWebView.setPageStartTime(this.webView, -1L);
        }
        // isAttachedToWindow exists from API 19, so older devices and detached views skip
        // afterPageFinished.
        if (Build.VERSION.SDK_INT >= 19 && this.webView.isAttachedToWindow()) {
            RimetWebView.afterPageFinished(this.webView);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        try {
            // A malformed URL is printed and still passed to the superclass.
            String host = new URL(url).getHost();
            // Resources from this one host return early and never reach the superclass.
            if (host.equals("203.0.113.202")) {
                return;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        super.onLoadResource(view, url);
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String fromType = "";
        WebResourceResponse innerResponse = null;
        // HPM local resources take priority; AppConfig.hpmDisabled turns that source off.
        if (!AppConfig.hpmDisabled) {
            innerResponse = HpmResourceManager.getInstance().getResource(url);
        }
        if (innerResponse != null) {
            fromType = "HPM";
        }
        // Hydro is tried only when its mode is not off, it is not disabled for this web view, and
        // HPM had nothing.
        if (ContactInterface.getInstance().getHydroMode() != ContactInterface.HYDRO_MODE_OFF && !RimetWebView.isHydroDisabled(this.webView) && innerResponse == null) {
            boolean viaHydro = true;
            String reqHost = null;
            try {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    reqHost = uri.getHost();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Only requests to the page's own host go through Hydro
            if (RimetWebView.getCurrentHost(this.webView) != null && !RimetWebView.getCurrentHost(this.webView).equals(reqHost)) {
                viaHydro = false;
            }
            if (viaHydro) {
                Map<String, String> headers = new HashMap();
                // The headers repeat what the web view itself would send: its user agent, the
                // current page as referer, and max-age=0 when the web view is in no-cache mode.
                headers.put("User-Agent", RimetWebView.getUserAgent(this.webView));
                headers.put("Referer", RimetWebView.getCurrentUrl(this.webView));
                if (RimetWebView.isNoCache(this.webView)) {
                    headers.put("Cache-Control", "max-age=0");
                }
                innerResponse = HydroManager.Holder.INSTANCE.loadResource(url, headers, false, RimetWebView.getTrafficListener(this.webView), RimetWebView.getRequestListener(this.webView));
                if (innerResponse != null) {
                    fromType = "HYDRO";
                }
            }
        }
        // With neither source, the superclass result is returned and fromType stays empty in the
        // trace.
        if (innerResponse == null) {
            innerResponse = super.shouldInterceptRequest(view, url);
        }
        RuntimeTrace.trace("Resource", url, "shouldInterceptRequest:", new Object[]{"fromType=", fromType, "pageUrl=", RimetWebView.getCurrentUrl(this.webView)});
        return innerResponse;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        RuntimeTrace.trace("Resource", "", "shouldInterceptRequest:", new Object[]{"pageUrl=", RimetWebView.getCurrentUrl(this.webView)});
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // A load error logs, raises an alarm and commits a failed PageLoad status for the failing
        // URL. onPageStarted has already committed a successful one.
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(this.webView), failingUrl, "onReceivedError:", ";desc=", description, ";errCode=", errorCode);
        AlarmManager.getInstance().openWebViewFailWarn(errorCode, description, failingUrl);
        RuntimeStatistics.commitStatus("PageLoad", failingUrl, false);
    }

    @Override
    public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
        if (view != null) {
            // The decision runs later through the view's message queue rather than inside this
            // callback.
            view.post(new Runnable() {
                {
                    if (false) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    // Any missing URL or error object cancels the load outright.
                    if (view == null || view.getUrl() == null || error == null || error.getUrl() == null) {
                        handler.cancel();
                        return;
                    }
                    String errUrl = error.getUrl();
                    String currUrl = view.getUrl();
                    // SSL failure statistics are committed only when an SSL reporter is set.
                    if (RimetWebView.getSslReporter(InnerAgentWebViewClient.this.webView) != null) {
                        RuntimeStatistics.commitSSLStatus(currUrl, errUrl, false);
                    }
                    // An error on the main document URL shows a dialog and raises an alarm of type
                    // 1. An error on any other URL raises an alarm of type 2 and is cancelled
                    // without asking.
                    if (currUrl.equals(errUrl)) {
                        WebLogger.getInstance().logMiddle(RimetWebView.getCurrentUrl(InnerAgentWebViewClient.this.webView), errUrl, "onReceivedSslError", "appId=", HpmResourceManager.getInstance().getAppId(errUrl), ";errMsg=", error.toString());
                        AlarmManager.getInstance().warnSslError(errUrl, currUrl, 1);
                        ActionSheet.Builder malert = new ActionSheet.Builder(InnerAgentWebViewClient.this.webView.getActivity());
                        malert.setMessage(StringUtils.concat(new String[]{"SSL error:", errUrl, "\n", "\n", "Continue to proceed?"}));
                        malert.setTitle("Warning: Invalid CERT Authority");
                        // Both buttons cancel the handler, so the page never proceeds past a
                        // certificate error.
                        malert.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                            {
                                if (false) {
                                    String.valueOf(Disappear.class);
                                }
                            }

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        malert.setPositiveButton("NO", new DialogInterface.OnClickListener() {
                            {
                                if (false) {
                                    String.valueOf(Disappear.class);
                                }
                            }

                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                        malert.show();
                        return;
                    }
                    AlarmManager.getInstance().warnSslError(error.getUrl(), view.getUrl(), 2);
                    handler.cancel();
                }
            });
        }
    }
}
