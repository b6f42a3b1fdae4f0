/*
 * Runnable that checks permission for a request and hands the outcome back through a shared
 * ResponseHolder instead of calling JS. On a grant it invokes the action method directly and
 * stores the response. On a denial or an error it stores an error response. Each of the three
 * callback paths ends with holder.release() after setting holder.response. The one exception is
 * when invokeAction throws, which leaves the stored response unchanged.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;
import com.alibaba.lightapp.runtime.ActionResponse.Status;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;

import java.lang.reflect.Method;

import unnamed.PermissionCallback;
import unnamed.StringUtils;

final class AuthorizedInvokeTask implements Runnable {
    final ActionRequest request;
    final PluginManager.ResponseHolder holder;
    final Method method;
    final Plugin plugin;
    final PluginManager manager;

    AuthorizedInvokeTask(PluginManager pluginManager, ActionRequest actionRequest, PluginManager.ResponseHolder holder, Method method, Plugin plugin) {
        this.manager = pluginManager;
        this.request = actionRequest;
        this.holder = holder;
        this.method = method;
        this.plugin = plugin;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // No callback here calls JS directly; results flow back only through the holder, whichever
        // thread the checker uses to answer.
        PluginManager.getPermissionChecker(this.manager).checkPermission(this.request, new PermissionCallback() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            public final void onGranted() {
                try {
                    // The response is stored before reportResult runs, so the holder already
                    // carries it if the later step throws.
                    AuthorizedInvokeTask.this.holder.response = PluginManager.invokeAction(AuthorizedInvokeTask.this.manager, AuthorizedInvokeTask.this.method, AuthorizedInvokeTask.this.plugin, AuthorizedInvokeTask.this.request);
                    PluginManager.reportResult(AuthorizedInvokeTask.this.manager, AuthorizedInvokeTask.this.holder.response, AuthorizedInvokeTask.this.request);
                } catch (Exception e) {
                    // The failure is reported with the exception message, which may be null, keyed
                    // by service.action. No error response is stored in the holder on this path.
                    PluginManager.reportFailure(AuthorizedInvokeTask.this.manager, StringUtils.concat(new String[]{AuthorizedInvokeTask.this.request.service, ".", AuthorizedInvokeTask.this.request.action}), e.getMessage(), AuthorizedInvokeTask.this.request.url);
                    e.printStackTrace();
                } finally {
                    // The finally block makes sure the holder is released even when invocation or
                    // reporting throws.
                    AuthorizedInvokeTask.this.holder.release();
                }
            }

            public final void onDenied() {
                AlarmManager.getInstance().warnUnauthorized();
                PluginManager.reportFailure(AuthorizedInvokeTask.this.manager, StringUtils.concat(new String[]{AuthorizedInvokeTask.this.request.service, ".", AuthorizedInvokeTask.this.request.action}), "Not authorized", AuthorizedInvokeTask.this.request.url);
                // Denial stores error code 7 before the release, so the holder is released with a
                // response in place.
                AuthorizedInvokeTask.this.holder.response = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(7, "Not authorized"));
                AuthorizedInvokeTask.this.holder.release();
            }

            public final void onError(int code, String reason) {
                AuthorizedInvokeTask.this.manager.reportInvokeFail(StringUtils.concat(new String[]{AuthorizedInvokeTask.this.request.service, ".", AuthorizedInvokeTask.this.request.action}), code + "", reason, AuthorizedInvokeTask.this.request.url);
                // The checker's code and reason become the stored error result.
                AuthorizedInvokeTask.this.holder.response = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(code, reason));
                AuthorizedInvokeTask.this.holder.release();
            }
        });
    }
}
