/* Stand-in for the Doraemon REQUEST artifact's response: HTTP status, body and content type. */
package com.alibaba.doraemon.request;

public final class Response {
    public int statusCode;
    private final byte[] data;
    private final String contentType;

    public Response(int statusCode, byte[] data) {
        this(statusCode, data, null);
    }

    public Response(int statusCode, byte[] data, String contentType) {
        this.statusCode = statusCode;
        this.data = data;
        this.contentType = contentType;
    }

    public byte[] getData() {
        return data;
    }

    public String getContentType() {
        return contentType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public java.io.InputStream getResponseBody() {
        return data == null ? null : new java.io.ByteArrayInputStream(data);
    }
}
