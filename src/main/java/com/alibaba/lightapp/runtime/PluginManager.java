/*
 * Takes a page's call of service.action, finds the annotated plugin method by reflection and
 * parses the JSON arguments. It then either hands the request to the permission check for an async
 * run, or runs it on the main thread and waits for its answer. Failures found before the action
 * runs (an unknown action, bad arguments) are logged, counted and answered at once. Static helpers
 * give the task and callback classes the manager's checker, registry, reporting and back-button
 * flag. The constructor registers a connectivity receiver, which destroy unregisters.
 */
package com.alibaba.lightapp.runtime;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.lightapp.runtime.ActionResponse.Status;
import com.alibaba.lightapp.runtime.monitor.WebLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.MainThreadHandler;
import unnamed.PermissionCallback;

/**
 * Runs the plugin actions a page calls. The Message and Runtime plugins are registered. Every call
 * passes the permission check first: the public actions are open to any page, the others only to
 * pages the host trusts (error 7 otherwise). An async call (the Weex bridge's, or of an async
 * action) runs on a THREAD task and answers through the JS callback; a sync call (the page's
 * prompt bridge) runs on the main thread and answers at once.
 * Error codes: 1 no such action, 2 invalid args, 4 no page URL, 7 not authorized, 8 a sync action
 * gave no answer (it threw or took too long), 9 an async action threw.
 */
public final class PluginManager {
    /**
     * Keys are "service.action"; these two skip the trust check, so Runtime.info works from any
     * page that has a URL.
     */
    private static final Set<String> PUBLIC_ACTIONS = Set.of("Runtime.info", "Runtime.getModules");
    /**
     * A sync call from a worker thread waits at most this long for the main thread before it
     * answers error 8.
     */
    private static final long SYNC_TIMEOUT_SECONDS = 10;

    final PluginManagerContext mPluginManagerContext;
    private final Context context;
    private final PluginRegistry registry = new PluginRegistry();
    private final PermissionChecker checker = new PermissionChecker();
    private final NetworkChangeReceiver networkReceiver;
    /**
     * Written through setBackButtonIntercepted and read by the screen on the main thread; volatile
     * makes the write visible across threads.
     */
    private volatile boolean backButtonIntercepted;

    /** What the plugin manager needs of the page (or Weex instance) it serves. */
    public interface PluginManagerContext {
        INuvaContext getNuvaContext();

        void reload();

        /** Whether the page at the URL may call more than the public actions. */
        boolean isJsApiTrusted(String url);

        /** Sends a response ({"status", "message", "keepCallback"}) to the script's callback. */
        void sendCallback(String callbackId, JSONObject response);

        /** Fires an event (online, offline, message, backbutton) at the script. */
        void fireEvent(String name, JSONObject data);
    }

    /** The answer of a sync action, handed over from the main thread. */
    public static final class ResponseHolder {
        /**
         * Filled on the main thread before release; exec treats null after await as no answer
         * (error 8).
         */
        public ActionResponse response;
        private final CountDownLatch latch = new CountDownLatch(1);

        public void release() {
            latch.countDown();
        }

        /**
         * Returns on release or after SYNC_TIMEOUT_SECONDS, whichever comes first, without saying
         * which, so callers check the response field.
         */
        void await() {
            try {
                latch.await(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller; exec then answers with whatever
                // response is present.
                java.lang.Thread.currentThread().interrupt();
            }
        }
    }

    /** The registered plugins by service name. */
    public static final class PluginRegistry {
        /**
         * A TreeMap keeps services in name order, so getModuleList lists Message before Runtime;
         * registering a name again replaces its plugin.
         */
        private final Map<String, Plugin> plugins = new TreeMap<>();

        void register(String service, Plugin plugin) {
            plugins.put(service, plugin);
        }

        Plugin get(String service) {
            return plugins.get(service);
        }

        /** [{"name": service, "actions": [...]}], by name. */
        public JSONArray getModuleList() {
            JSONArray modules = new JSONArray();
            try {
                for (Map.Entry<String, Plugin> entry : plugins.entrySet()) {
                    JSONArray actions = new JSONArray();
                    // getMethods yields public methods, inherited ones too, in no fixed order, so
                    // the action list has no guaranteed order.
                    for (Method method : entry.getValue().getClass().getMethods()) {
                        if (method.isAnnotationPresent(PluginAction.class)) {
                            actions.put(method.getName());
                        }
                    }
                    modules.put(new JSONObject().put("name", entry.getKey()).put("actions", actions));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return modules;
        }
    }

    /** Grants the public actions to any page and the rest to trusted pages. */
    final class PermissionChecker {
        /**
         * Exactly one callback method is called: onError for a missing URL, otherwise onGranted or
         * onDenied.
         */
        void checkPermission(ActionRequest request, PermissionCallback callback) {
            if (TextUtils.isEmpty(request.url)) {
                callback.onError(4, "no page url");
            } else if (PUBLIC_ACTIONS.contains(request.service + "." + request.action) || mPluginManagerContext.isJsApiTrusted(request.url)) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        }
    }

    public PluginManager(Context context, PluginManagerContext pluginManagerContext) {
        this.context = context;
        this.mPluginManagerContext = pluginManagerContext;
        // Only these two services exist; any other service name given to exec finds no plugin and
        // is answered with error 1.
        registry.register("Message", new Message(this));
        registry.register("Runtime", new Runtime(this));
        networkReceiver = new NetworkChangeReceiver(this);
        // Registered against the given context, which destroy uses to unregister it.
        context.registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public void destroy() {
        context.unregisterReceiver(networkReceiver);
    }

    public Context getContext() {
        return context;
    }

    /** Whether the page asked to handle the back button itself (it then gets "backbutton"). */
    public boolean isBackButtonIntercepted() {
        return backButtonIntercepted;
    }

    /** Reloads the page, on the main thread. */
    public void reload() {
        // Posted, so the page reloads on the main thread whichever thread asks.
        MainThreadHandler.getInstance().post(new ReloadTask(this));
    }

    /**
     * Runs service.action for the page at url with the JSON arguments. An async call (or an async
     * action) answers through the callback and returns ""; a sync call returns the response JSON.
     */
    public String exec(String url, String service, String action, String argsJson, String callbackId, boolean async) {
        ActionRequest request = new ActionRequest();
        request.url = url;
        request.service = service;
        request.action = action;
        request.callbackId = callbackId;
        // An unknown service leaves plugin null and findAction is skipped, which gives the same
        // error 1 as an unknown action.
        Plugin plugin = registry.get(service);
        Method method = plugin == null ? null : findAction(plugin, action);
        ActionResponse response;
        if (method == null) {
            response = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(1, "no such action: " + service + "." + action));
        } else {
            try {
                // Empty or null arguments become {}; text that is not a JSON object, such as
                // "[1]", throws and becomes null.
                request.args = TextUtils.isEmpty(argsJson) ? new JSONObject() : new JSONObject(argsJson);
            } catch (JSONException e) {
                request.args = null;
            }
            if (request.args == null) {
                response = new ActionResponse(Status.ERROR, Plugin.buildErrorResult(2, "invalid args"));
            } else if (async || method.getAnnotation(PluginAction.class).async()) {
                // The permission result decides the rest through AuthCallback, so exec has no
                // answer of its own and returns an empty string.
                checker.checkPermission(request, new AuthCallback(this, method, plugin, request));
                return "";
            } else {
                ResponseHolder holder = new ResponseHolder();
                AuthorizedInvokeTask task = new AuthorizedInvokeTask(this, request, holder, method, plugin);
                // On the main thread the task runs inline; posting and then awaiting there would
                // block the very queue the task needs until the timeout.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    task.run();
                } else {
                    MainThreadHandler.getInstance().post(task);
                    holder.await();
                }
                // A null response, from a timeout or a throwing action, becomes error 8; either
                // way the caller gets JSON text.
                return (holder.response != null ? holder.response
                        : new ActionResponse(Status.ERROR, Plugin.buildErrorResult(8, "no answer"))).toJson().toString();
            }
        }
        // Reached only for errors 1 and 2, which are logged and counted as failures under the key
        // service.action.
        reportInvokeFail(service + "." + action, "", String.valueOf(response.getMessage()), url);
        // Only the call's own async flag decides the callback; a sync caller reads the same JSON
        // from the return value.
        if (async) {
            callbackToJs(response, callbackId);
        }
        return response.toJson().toString();
    }

    private static Method findAction(Plugin plugin, String action) {
        for (Method method : plugin.getClass().getMethods()) {
            // The first public method with the action's name, the annotation and a single
            // ActionRequest parameter wins; other overloads are ignored.
            if (method.getName().equals(action) && method.isAnnotationPresent(PluginAction.class)
                    && method.getParameterTypes().length == 1 && method.getParameterTypes()[0] == ActionRequest.class) {
                return method;
            }
        }
        return null;
    }

    public void callbackToJs(ActionResponse response, String callbackId) {
        // With an empty callback id nothing is sent.
        if (!TextUtils.isEmpty(callbackId)) {
            // The JSON is built on the calling thread, and only the send is posted to the main
            // thread.
            JSONObject json = response.toJson();
            MainThreadHandler.getInstance().post(() -> mPluginManagerContext.sendCallback(callbackId, json));
        }
    }

    public void dispatchEvent(String name, JSONObject data) {
        MainThreadHandler.getInstance().post(() -> mPluginManagerContext.fireEvent(name, data));
    }

    public void reportInvokeFail(String key, String code, String reason, String url) {
        // Logs a line like "invokeFail:Runtime.info;code=;reason=..." and commits a JsApi rate
        // failure with the same key, code and reason.
        WebLogger.getInstance().logMiddle(url, url, "invokeFail:", key, ";code=", code, ";reason=", reason);
        ((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateFail("JsApi", key, code, reason);
    }

    /** Runs the action of a granted async call on a THREAD task. */
    static void invokeAsync(PluginManager manager, Method method, Plugin plugin, ActionRequest request) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new InvokeTask(manager, method, plugin, request));
    }

    static void reportFailure(PluginManager manager, String key, String reason, String url) {
        manager.reportInvokeFail(key, "", reason, url);
    }

    /** Calls the action; what it throws is thrown as is. */
    static ActionResponse invokeAction(PluginManager manager, Method method, Plugin plugin, ActionRequest request) throws Exception {
        try {
            return (ActionResponse) method.invoke(plugin, request);
        } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the action's own exception; an Error
            // cause stays wrapped in InvocationTargetException.
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw e;
        }
    }

    /** Accounts an answered call: a success, or the action's own error. */
    static void reportResult(PluginManager manager, ActionResponse response, ActionRequest request) {
        String key = request.service + "." + request.action;
        if (response.getStatus() == Status.ERROR) {
            // A message that is not a JSONObject is counted with an empty code and reason, since
            // optString returns "" for missing keys.
            JSONObject error = response.getMessage() instanceof JSONObject ? (JSONObject) response.getMessage() : new JSONObject();
            manager.reportInvokeFail(key, error.optString("errorCode"), error.optString("errorMessage"), request.url);
        } else {
            ((Statistics) Doraemon.getArtifact("STATISTICS")).commitRateSuccess("JsApi", key);
        }
    }

    static PermissionChecker getPermissionChecker(PluginManager manager) {
        return manager.checker;
    }

    static ActionResponse buildExceptionResponse(PluginManager manager, Exception e) {
        // A null exception message becomes the text "null".
        return new ActionResponse(Status.ERROR, Plugin.buildErrorResult(9, String.valueOf(e.getMessage())));
    }

    static PluginRegistry getRegistry(PluginManager manager) {
        return manager.registry;
    }

    static void setBackButtonIntercepted(PluginManager manager, boolean intercept) {
        manager.backButtonIntercepted = intercept;
    }
}
