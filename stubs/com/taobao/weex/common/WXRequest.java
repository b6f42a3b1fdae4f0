/* Stand-in for the Weex SDK's HTTP request of a module or bundle load. */
package com.taobao.weex.common;

import java.util.Map;

public class WXRequest {
    public String url;
    public String method;
    public String body;
    public Map<String, String> paramMap;
}
