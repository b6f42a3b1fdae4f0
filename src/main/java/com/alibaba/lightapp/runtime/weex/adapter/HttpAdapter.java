/*
 * Supplies Weex with a network adapter that tries a local interceptor before the network.
 * sendRequest starts each request on a thread from the Doraemon "THREAD" artifact. On that thread,
 * loadResourceFromHpm asks NetworkListenerManager to intercept the URL. If it returns data, the
 * listener gets start, headers and finish with those bytes; otherwise the request goes unchanged
 * to Weex's DefaultWXHttpAdapter. A Doraemon request path, loadResourceFromHttp, maps status codes
 * and bodies into WXResponse and uses the method-code and stream-reading helpers.
 */
package com.alibaba.lightapp.runtime.weex.adapter;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.request.ResponseReceiver;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.uc.webview.export.WebResourceResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;

import unnamed.NetworkListenerManager;

public class HttpAdapter implements IWXHttpAdapter {
    /**
     * Fallback adapter that handles any request the interceptor cannot serve.
     */
    private IWXHttpAdapter mDefaultHttpAdapter;
    /**
     * Keeps no pool state of its own; each execute hands the command to the Doraemon thread
     * artifact.
     */
    private Executor mExecutorService;

    public HttpAdapter() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        mDefaultHttpAdapter = new DefaultWXHttpAdapter();
        mExecutorService = new Executor() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void execute(final java.lang.Runnable command) {
                ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(command);
            }
        };
    }

    @Override
    public void sendRequest(final WXRequest request, final OnHttpListener listener) {
        mExecutorService.execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void run() {
                // Serve from the locally installed package first, fall back to the network
                WXResponse wxResponse = loadResourceFromHpm(request);

                if (wxResponse != null) {
                    if (listener != null) {
                        listener.onHttpStart();
                        // Headers are passed as null and the status is fixed at 200, whatever the
                        // intercepted response itself carries.
                        listener.onHeadersReceived(200, null);
                        listener.onHttpFinish(wxResponse);
                    }
                } else {
                    // The fallback is invoked from the worker thread, not the caller's thread.
                    mDefaultHttpAdapter.sendRequest(request, listener);
                }
            }
        });
    }

    private WXResponse loadResourceFromHpm(WXRequest request) {
        WXResponse wxResponse = null;

        WebResourceResponse webResourceResponse = NetworkListenerManager.getInstance().intercept(request.url);
        // A response without data is treated like no interception, so the request goes to the
        // network.
        if (webResourceResponse != null && webResourceResponse.getData() != null) {
            WXResponse tmpResponse = new WXResponse();
            tmpResponse.statusCode = "200";
            // try-with-resources closes the stream; on an IOException wxResponse stays null, which
            // sends the request to the network path.
            try (InputStream data = webResourceResponse.getData()) {
                tmpResponse.originalData = readInputStreamAsBytes(data);
                wxResponse = tmpResponse;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return wxResponse;
    }

    private void loadResourceFromHttp(WXRequest request, final OnHttpListener listener) {
        Request doraemonRequest = (Request) Doraemon.getArtifact("REQUEST");
        doraemonRequest.setMethod(getMethodCode(request.method));
        doraemonRequest.setRequestUrl(request.url);
        // The string body is encoded with the platform default charset.
        doraemonRequest.setRequestBody(request.body != null ? request.body.getBytes() : null);
        doraemonRequest.setRequestParams(request.paramMap);
        doraemonRequest.setCacheable(true);
        doraemonRequest.setResponseReceiver(new ResponseReceiver() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void onRequestStarted(Request request) {
                if (listener != null) {
                    listener.onHttpStart();
                }
            }

            @Override
            public void onRequestFinsh(Request request, Response response) {
                if (listener != null) {
                    if (response != null) {
                        WXResponse wxResponse = new WXResponse();
                        int statusCode = response.getStatusCode();
                        wxResponse.statusCode = "" + statusCode;
                        try {
                            // Only 2xx bodies become originalData; for example, a 404 gives
                            // statusCode "404" with the body text in errorMsg.
                            if (statusCode >= 200 && statusCode <= 299) {
                                wxResponse.originalData = readInputStreamAsBytes(response.getResponseBody());
                            } else {
                                wxResponse.errorMsg = readInputStreamAsString(response.getResponseBody());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed body read is reported as status and error code "-1", with
                            // the exception message.
                            wxResponse.statusCode = "-1";
                            wxResponse.errorCode = "-1";
                            wxResponse.errorMsg = e.getMessage();
                        }
                        listener.onHttpFinish(wxResponse);
                    } else {
                        // A missing response still finishes the listener, passing null.
                        listener.onHttpFinish(null);
                    }
                }
            }

            @Override
            public void onProgressChange(Request request, long totalSize, long downloadedSize) {
                if (listener != null) {
                    // Only the downloaded byte count is reported, truncated to int.
                    listener.onHttpResponseProgress((int) downloadedSize);
                }
            }
        });
        doraemonRequest.start();
    }

    /**
     * Matches method names case-insensitively, so "post" gives 1. GET is 0 and TRACE is 6; null or
     * unknown names also give 0, the same as GET.
     */
    private int getMethodCode(String method) {
        int methodCode = 0;
        if ("GET".equalsIgnoreCase(method)) {
            methodCode = 0;
        } else if ("POST".equalsIgnoreCase(method)) {
            methodCode = 1;
        } else if ("PUT".equalsIgnoreCase(method)) {
            methodCode = 2;
        } else if ("DELETE".equalsIgnoreCase(method)) {
            methodCode = 3;
        } else if ("HEAD".equalsIgnoreCase(method)) {
            methodCode = 4;
        } else if ("OPTIONS".equalsIgnoreCase(method)) {
            methodCode = 5;
        } else if ("TRACE".equalsIgnoreCase(method)) {
            methodCode = 6;
        } else if ("HEAD".equalsIgnoreCase(method)) {
            methodCode = 4;
        }
        return methodCode;
    }

    private String readInputStreamAsString(InputStream in) throws IOException {
        // Decodes with the platform default charset.
        return new String(readInputStreamAsBytes(in));
    }

    /**
     * Reads to the end in 2 KiB chunks without closing the stream; a 5000-byte body is read as
     * 2048, 2048 and 904. A null stream yields null.
     */
    private byte[] readInputStreamAsBytes(InputStream in) throws IOException {
        byte[] content = null;
        if (in != null) {
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            byte[] buffer = new byte[2 * 1024];
            int len;
            while ((len = in.read(buffer, 0, buffer.length)) != -1) {
                outStream.write(buffer, 0, len);
            }
            outStream.flush();
            content = outStream.toByteArray();
        }
        return content;
    }
}
