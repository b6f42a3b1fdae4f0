/*
 * Stand-in for the Doraemon REQUEST artifact: one HTTP request. No network is used: a host that a
 * stand-in server serves answers in memory (HOSTS); any other host is answered by the web server
 * stand-in (standin.WebServer), with the request's headers. The response reaches the receiver
 * before start() returns.
 */
package com.alibaba.doraemon.request;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import standin.MtopServer;
import standin.ServerRegistry;
import standin.WebServer;

public final class Request {
    private static final Map<String, Function<Request, Response>> HOSTS = new HashMap<>();
    private final Map<String, String> params = new HashMap<>();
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

    /** A request header. */
    public void setRequestParam(String name, String value) {
        params.put(name, value);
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
        Response response = url == null ? null : HOSTS.getOrDefault(Uri.parse(url).getHost(), Request::fetchFromWeb).apply(this);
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

    private static Response fetchFromWeb(Request request) {
        WebServer.Resource resource = WebServer.getInstance().fetch(request.url, request.params);
        return new Response(resource.status, resource.body, resource.mimeType);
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
        if (params != null) {
            this.params.putAll(params);
        }
    }

    public void setCacheable(boolean cacheable) {
    }

    /** The receiver told of the start, the progress and the finished response (null for none). */
    public void setResponseReceiver(com.alibaba.doraemon.request.ResponseReceiver listener) {
        this.listener = listener;
    }
}
