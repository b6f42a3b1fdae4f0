/*
 * Stand-in for the Doraemon REQUEST artifact: an HTTP request. There is no network here: start()
 * has the web server stand-in (standin.WebServer) answer it on a background thread.
 */
package com.alibaba.doraemon.request;

import java.util.Map;

import standin.WebServer;

public class Request {
    private int method;
    private String url;
    private byte[] body;
    private Map<String, String> params;
    private boolean cacheable;
    private ResponseReceiver receiver;

    public void setMethod(int method) {
        this.method = method;
    }

    public void setRequestUrl(String url) {
        this.url = url;
    }

    public void setRequestBody(byte[] body) {
        this.body = body;
    }

    public void setRequestParams(Map<String, String> params) {
        this.params = params;
    }

    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setResponseReceiver(ResponseReceiver receiver) {
        this.receiver = receiver;
    }

    public void start() {
        new Thread(() -> {
            if (receiver != null) {
                receiver.onRequestStarted(this);
            }
            WebServer.Resource resource = WebServer.getInstance().fetch(url, params);
            if (receiver != null) {
                receiver.onProgressChange(this, resource.body.length, resource.body.length);
                receiver.onRequestFinsh(this, new Response(resource.status, resource.body));
            }
        }).start();
    }
}
