/*
 * Stand-in for the Weex SDK's default HTTP adapter. There is no network here: a request is
 * answered by the web server stand-in (standin.WebServer), on a background thread like the SDK's.
 */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.WebServer;

public class DefaultWXHttpAdapter implements IWXHttpAdapter {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {
        EXECUTOR.execute(() -> {
            if (listener != null) {
                listener.onHttpStart();
            }
            WebServer.Resource resource = WebServer.getInstance().fetch(request.url, request.paramMap);
            WXResponse response = new WXResponse();
            response.statusCode = String.valueOf(resource.status);
            if (resource.status == 200) {
                response.originalData = resource.body;
            } else {
                response.errorCode = response.statusCode;
                response.errorMsg = new String(resource.body);
            }
            if (listener != null) {
                // The headers are always null here, unlike the SDK's adapter, which passes the
                // connection's response header fields.
                listener.onHeadersReceived(resource.status, null);
                listener.onHttpResponseProgress(resource.body.length);
                listener.onHttpFinish(response);
            }
        });
    }

    /** Waits until every request sent so far has been answered (for callers that must see it). */
    public static void awaitIdle() {
        try {
            EXECUTOR.submit(() -> { }).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
