/* Stand-in for the Doraemon REQUEST artifact's response: HTTP status and body. */
package com.alibaba.doraemon.request;

public final class Response {
    public int statusCode;
    private final byte[] data;

    public Response(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public java.io.InputStream getResponseBody() {
        return data == null ? null : new java.io.ByteArrayInputStream(data);
    }
}
