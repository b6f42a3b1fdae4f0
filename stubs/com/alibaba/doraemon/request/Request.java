/*
 * Stand-in for the Doraemon REQUEST artifact: one HTTP request. No network is used: a host that a
 * stand-in server serves answers in memory (HOSTS); any other host gives no response (null). The
 * response reaches the receiver before start() returns.
 */
package com.alibaba.doraemon.request;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import standin.MtopServer;
import standin.ServerRegistry;

public final class Request {
    private static final Map<String, Function<Request, Response>> HOSTS = new HashMap<>();
    private String url;
    private ResponseReceiver receiver;
    private com.alibaba.doraemon.request.ResponseReceiver listener;
    private int method;
    private byte[] body;

    static {
        // one line per stand-in host
        HOSTS.put("api.example", request -> ServerRegistry.get(MtopServer.class).serve(request));
    }

    public interface ResponseReceiver {
        void onResponse(Request request, Response response);
    }

    /** A request header (no stand-in server reads headers). */
    public void setRequestParam(String name, String value) {
    }

    public void setRequestUrl(String url) {
        this.url = url;
    }

    public String getRequestUrl() {
        return url;
    }

    public void setPerfTag(String tag) {
    }

    public void setResponseReceiver(ResponseReceiver receiver) {
        this.receiver = receiver;
    }

    public void start() {
        if (listener != null) {
            listener.onRequestStarted(this);
        }
        Function<Request, Response> host = url == null ? null : HOSTS.get(Uri.parse(url).getHost());
        Response response = host == null ? null : host.apply(this);
        if (receiver != null) {
            receiver.onResponse(this, response);
        }
        if (listener != null) {
            if (response != null && response.getData() != null) {
                listener.onProgressChange(this, response.getData().length, response.getData().length);
            }
            listener.onRequestFinsh(this, response);
        }
    }

    /** 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE. */
    public void setMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public void setRequestBody(byte[] body) {
        this.body = body;
    }

    public byte[] getRequestBody() {
        return body;
    }

    /** Request headers, added to those set one by one. */
    public void setRequestParams(Map<String, String> params) {
    }

    public void setCacheable(boolean cacheable) {
    }

    /** The receiver told of the start, the progress and the finished response (null for none). */
    public void setResponseReceiver(com.alibaba.doraemon.request.ResponseReceiver listener) {
        this.listener = listener;
    }
}
