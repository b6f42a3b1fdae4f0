/* Stand-in for the Doraemon request's response: status and body. */
package com.alibaba.doraemon.request;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class Response {
    private final int statusCode;
    private final byte[] body;

    Response(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getResponseBody() {
        return new ByteArrayInputStream(body);
    }
}
