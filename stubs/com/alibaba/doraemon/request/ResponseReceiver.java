/* Stand-in for the Doraemon request's listener: start, progress and the finished response. */
package com.alibaba.doraemon.request;

public interface ResponseReceiver {
    void onRequestStarted(Request request);

    void onRequestFinsh(Request request, Response response);

    void onProgressChange(Request request, long totalSize, long downloadedSize);
}
