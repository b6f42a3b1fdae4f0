/*
 * Weex module with one exec method that script code calls with a plugin name, an action and
 * optional args. It forwards these, with the page's bundle URL and the callback id, to the plugin
 * manager of a RuntimeWXSDKInstance. When there is no instance, or the instance is another type,
 * it sends an error result with code 3 through WXBridgeManager instead. Because runOnUIThread is
 * false, exec runs on Weex's bridge thread rather than the UI thread.
 */
package com.alibaba.lightapp.runtime.weex.extend.module;

import com.alibaba.Disappear;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.weex.RuntimeWXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXModuleAnno;

public class NuvaJspiBridge extends WXModule {

    public NuvaJspiBridge() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @WXModuleAnno(runOnUIThread = false)
    public void exec(JSONObject arg, String callbackId){
        // Without an instance there is no script to call back.
        if(mWXSDKInstance == null){
            // The instance id is null here because no instance is available to supply one.
            WXBridgeManager.getInstance().callback(null, callbackId, Plugin.buildErrorResult(3, "mWXSDKInstance is null"), false);
            return;
        }
        // arg must carry "plugin" and "action"; an "args" object, when given, is re-serialised to
        // a JSON string for the plugin manager.
        String bundleUrl = mWXSDKInstance.getBundleUrl();
        String serviceName = arg.getString("plugin");
        String action = arg.getString("action");
        JSONObject argsJSONObject = arg.getJSONObject("args");
        String args = argsJSONObject != null ? argsJSONObject.toString() : null;

        // The type check comes after the args are read, so a null arg fails here before any error
        // callback for a non-runtime instance.
        if(!(mWXSDKInstance instanceof RuntimeWXSDKInstance)){
            WXBridgeManager.getInstance().callback(mWXSDKInstance.getInstanceId(), callbackId, Plugin.buildErrorResult(3,
                    "mWXSDKInstance is not instance of RuntimeWXSDKInstance"), false);
            return;
        }
        ((RuntimeWXSDKInstance) mWXSDKInstance).getPluginManager().exec(bundleUrl, serviceName, action, args, callbackId, true);


    };

}
