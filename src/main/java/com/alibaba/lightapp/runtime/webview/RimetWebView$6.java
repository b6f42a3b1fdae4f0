/*
 * JS API handler for reportPageSuccess, through which the page reports whether it rendered blank.
 * A blank report is logged with the page's HPM app id, raises an alarm and hands the URL to the
 * web view's blank-page handling. Every report, blank or not, commits a BlankPage status that
 * succeeds exactly when the page was not blank.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.monitor.RuntimeStatistics;
import com.alibaba.lightapp.runtime.monitor.WebLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HpmResourceManager;

final class RimetWebView$6 implements WebViewWrapper.JsApiInvoker {

    final RimetWebView webView;

    RimetWebView$6(RimetWebView webView) {
        this.webView = webView;
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final String invoke(String apiName, JSONObject jsonObj) {
        if ("reportPageSuccess".equals(apiName)) {
            try {
                // Without a url field, getString throws before anything is logged or committed, so
                // the report is lost.
                String url = jsonObj.getString("url");
                // A missing isBlank field counts as not blank.
                boolean isBlank = jsonObj.optBoolean("isBlank", false);
                if (isBlank) {
                    Map<String, String> appInfoMap = new HashMap();
                    appInfoMap.put("appId", HpmResourceManager.getInstance().getAppId(url));
                    WebLogger.getInstance().logHigh(url, url, "BLANKPAGE", appInfoMap);
                    AlarmManager.getInstance().openWebViewBlankWarn(url, true);
                    RimetWebView.handleBlankPage(this.webView, url);
                }
                RuntimeStatistics.commitStatus("BlankPage", url, !isBlank);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
}
