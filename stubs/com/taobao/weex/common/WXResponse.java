/* Stand-in for the Weex SDK's HTTP response. */
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorMsg;
    public String errorCode;
}
