/*
 * Runnable that invokes one plugin action, reports the outcome through the manager and delivers
 * the response to the request's JS callback. Any exception becomes a failure report plus an
 * exception response built by the manager.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.ActionResponse.Status;

import java.lang.reflect.Method;

import unnamed.StringUtils;

final class InvokeTask implements Runnable {
    final ActionRequest request;
    final Method method;
    final Plugin plugin;
    final PluginManager manager;

    InvokeTask(PluginManager pluginManager, Method method, Plugin plugin, ActionRequest actionRequest) {
        this.manager = pluginManager;
        this.method = method;
        this.plugin = plugin;
        this.request = actionRequest;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        try {
            ActionResponse response = PluginManager.invokeAction(this.manager, this.method, this.plugin, this.request);
            // A null return is treated as NO_RESULT, so the status check below never dereferences
            // null.
            if (response == null) {
                response = new ActionResponse(Status.NO_RESULT);
            }
            // Only a NO_RESULT response with keepCallback set is skipped, which leaves the
            // callback open for a later result. For example, NO_RESULT with keepCallback false is
            // still sent and closes the call, while OK is always sent.
            if (Status.NO_RESULT != response.getStatus() || !response.getKeepCallback()) {
                PluginManager.reportResult(this.manager, response, this.request);
                this.manager.callbackToJs(response, this.request.callbackId);
            }
        } catch (Exception e) {
            PluginManager.reportFailure(this.manager, StringUtils.concat(new String[]{this.request.service, ".", this.request.action}), e.getMessage(), this.request.url);
            e.printStackTrace();
            // The JS callback still receives a reply when the action throws.
            this.manager.callbackToJs(PluginManager.buildExceptionResponse(this.manager, e), this.request.callbackId);
        }
    }
}
