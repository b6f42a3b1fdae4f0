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
    private final Map<String, String> params = new HashMap<>();
    private String url;
    private ResponseReceiver receiver;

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

    public String getRequestParam(String name) {
        return params.get(name);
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
        Function<Request, Response> host = url == null ? null : HOSTS.get(Uri.parse(url).getHost());
        Response response = host == null ? null : host.apply(this);
        if (receiver != null) {
            receiver.onResponse(this, response);
        }
    }
}
