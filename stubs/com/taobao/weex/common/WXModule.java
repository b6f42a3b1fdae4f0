/* Stand-in for the Weex SDK's module base: the instance that called the module is set on it. */
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
