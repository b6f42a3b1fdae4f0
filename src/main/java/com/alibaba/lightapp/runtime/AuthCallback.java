/*
 * Receives the outcome of a permission check for one plugin action request and routes it. A grant
 * starts the action asynchronously through the manager. A denial or an error is reported as a
 * failure and sent back to the page's JS callback as an error response. The manager, method,
 * plugin and request are fixed at construction, so each instance serves exactly one request.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.ActionResponse.Status;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;

import java.lang.reflect.Method;

import unnamed.PermissionCallback;
import unnamed.StringUtils;

final class AuthCallback implements PermissionCallback {
    final ActionRequest request;
    final Method method;
    final Plugin plugin;
    final PluginManager manager;

    AuthCallback(PluginManager pluginManager, Method method, Plugin plugin, ActionRequest actionRequest) {
        this.manager = pluginManager;
        this.method = method;
        this.plugin = plugin;
        this.request = actionRequest;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onGranted() {
        PluginManager.invokeAsync(this.manager, this.method, this.plugin, this.request);
    }

    public final void onDenied() {
        AlarmManager.getInstance().warnUnauthorized();
        // The failure key is built as service.action. For example, service "device" with action
        // "vibrate" gives "device.vibrate".
        PluginManager.reportFailure(this.manager, StringUtils.concat(new String[]{this.request.service, ".", this.request.action}), "Not authorized", this.request.url);
        // A denial uses error code 7 with the same text that was reported, and the response goes
        // to the request's callbackId so the JS side waiting on that id gets an answer.
        this.manager.callbackToJs(new ActionResponse(Status.ERROR, Plugin.buildErrorResult(7, "Not authorized")), this.request.callbackId);
    }

    public final void onError(int code, String reason) {
        // Unlike a denial, the checker's own code and reason are passed through, both to reporting
        // (with the code as a decimal string) and to the JS error result.
        this.manager.reportInvokeFail(StringUtils.concat(new String[]{this.request.service, ".", this.request.action}), code + "", reason, this.request.url);
        this.manager.callbackToJs(new ActionResponse(Status.ERROR, Plugin.buildErrorResult(code, reason)), this.request.callbackId);
    }
}
