/*
 * Tests the light-app runtime. PluginManager.exec dispatches service/action calls from a web view
 * and answers with JSON holding status and message, where errors carry an errorCode, and async
 * calls deliver the same JSON through a nuva.callback script evaluated in the page. Pages exchange
 * messages addressed by nav id, a page on another host is refused most services, and connectivity
 * broadcasts become online or offline events. The prompt bridge, the once-per-load script
 * injection and the SecurityGuard emulator check are covered as well.
 */
package com.alibaba.lightapp.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.alibaba.lightapp.runtime.webview.RimetWebView;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.uc.webview.export.JsPromptResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.DataCallback;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * An empty callback id with async false makes exec return its JSON text directly, which is
     * parsed here.
     */
    private static JSONObject exec(NuvaWebView view, String url, String service, String action, String args) throws JSONException {
        return new JSONObject(view.getPluginManager().exec(url, service, action, args, "", false));
    }

    private static JSONObject exec(NuvaWebView view, String service, String action, String args) throws JSONException {
        // The default URL is on app.example, the host that untrustedPagesAreRefusedWithError7
        // shows is allowed.
        return exec(view, "https://app.example/p", service, action, args);
    }

    private static String lastScript(NuvaWebView view) {
        // Scripts are evaluated through the main looper, so it is run before the last script is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void pagesPostFetchAndConsumeMessages() throws JSONException {
        NuvaWebView a = new NuvaWebView(activity);
        NuvaWebView b = new NuvaWebView(activity);
        // A message is addressed by the recipient's nav id; fetch on the recipient then returns it
        // with the sender's nav id in "from" and a numeric "mid".
        String post = "{\"to\":[\"" + b.getCurrentNavId() + "\"],\"content\":{\"text\":\"hi\"}}";
        assertEquals("OK", exec(a, "Message", "post", post).getString("status"));
        JSONArray items = exec(b, "Message", "fetch", null).getJSONArray("message");
        assertEquals(1, items.length());
        assertEquals(a.getCurrentNavId(), items.getJSONObject(0).getString("from"));
        assertEquals("hi", items.getJSONObject(0).getJSONObject("content").getString("text"));

        exec(b, "Message", "_register", null);
        // Registering makes the page receive a "message" event with null data.
        assertEquals("window.nuva&&nuva.fireEvent(\"message\",null)", lastScript(b));
        long mid = items.getJSONObject(0).getLong("mid");
        // Consuming by mid removes the message, so the next fetch returns an empty list.
        assertEquals("OK", exec(b, "Message", "_consume", "{\"mid\":" + mid + "}").getString("status"));
        assertEquals(0, exec(b, "Message", "fetch", null).getJSONArray("message").length());
        // A consume without mid and a post without recipients both fail with errorCode 2; an
        // unknown action, checked below, gives errorCode 1.
        assertEquals(2, exec(b, "Message", "_consume", "{}").getJSONObject("message").getInt("errorCode"));
        assertEquals(2, exec(a, "Message", "post", "{}").getJSONObject("message").getInt("errorCode"));
    }

    @Test
    public void runtimeInfoModulesAndBackButton() throws JSONException {
        NuvaWebView view = new NuvaWebView(activity);
        assertEquals("0.1.2", exec(view, "Runtime", "info", null).getJSONObject("message").getString("ability"));
        JSONArray modules = exec(view, "Runtime", "getModules", null).getJSONArray("message");
        // Modules are listed in name order, Message before Runtime.
        assertEquals("Message", modules.getJSONObject(0).getString("name"));
        assertEquals("Runtime", modules.getJSONObject(1).getString("name"));
        exec(view, "Runtime", "interceptBackButton", null);
        assertTrue(view.getPluginManager().isBackButtonIntercepted());
        assertEquals(1, exec(view, "Runtime", "nothing", null).getJSONObject("message").getInt("errorCode"));
    }

    @Test
    public void untrustedPagesAreRefusedWithError7() throws JSONException {
        RimetWebView view = new RimetWebView(activity);
        view.loadUrl("https://other.example/");
        // A call from a page on another host is refused with errorCode 7 and raises an alarm, but
        // Runtime info is still answered for it.
        assertEquals(7, exec(view, "https://other.example/", "Message", "fetch", null).getJSONObject("message").getInt("errorCode"));
        assertTrue(AlarmManager.getInstance().alarms.contains("unauthorized js api call refused"));
        assertEquals("OK", exec(view, "https://other.example/", "Runtime", "info", null).getString("status"));

        // An async refusal is still delivered through the callback script, with status ERROR and
        // errorCode 7.
        view.getPluginManager().exec("https://other.example/", "Message", "fetch", null, "cb1", true);
        assertTrue(lastScript(view).startsWith("window.nuva&&nuva.callback(\"cb1\",{\"status\":\"ERROR\",\"message\":{\"errorCode\":7"));

        view.loadUrl("https://app.example/");
        view.getPluginManager().exec("https://app.example/", "Message", "fetch", null, "cb2", true);
        // The allowed async fetch runs on the thread pool, so the test waits for the pool before
        // reading the callback script.
        Thread.awaitIdle();
        assertTrue(lastScript(view).startsWith("window.nuva&&nuva.callback(\"cb2\",{\"status\":\"OK\",\"message\":["));
    }

    @Test
    public void reloadAndNetworkEvents() {
        NuvaWebView view = new NuvaWebView(activity);
        // reload is posted to the main looper, so the web view's reload is counted only after
        // idling.
        view.getPluginManager().reload();
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(view).getReloadInvocations());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the broadcast fires "offline"; a connected Wi-Fi network fires
        // "online".
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("window.nuva&&nuva.fireEvent(\"offline\",null)", lastScript(view));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("window.nuva&&nuva.fireEvent(\"online\",null)", lastScript(view));
    }

    @Test
    public void nuvaBridgeCallsTheInterfaceAndInjectsNuvaJsOncePerLoad() {
        NuvaWebView view = new NuvaWebView(activity);
        // The interface receives the api name and the args object; this one answers "say:hi" for x
        // "hi".
        view.addJsInterface("echo", (api, args) -> api + ":" + args.optString("x"));
        NuvaChromeClient chrome = (NuvaChromeClient) shadowOf(view).getWebChromeClient();
        NuvaWebViewClient client = (NuvaWebViewClient) shadowOf(view).getWebViewClient();
        JsPromptResult result = new JsPromptResult(null);
        // The prompt message "nuva:exec" carries JSON naming interface, api and args; a known
        // interface confirms the prompt with its answer, while an unknown one makes it report a
        // failed confirmation.
        assertTrue(chrome.onJsPrompt(view, "https://app.example/", "nuva:exec", "{\"interface\":\"echo\",\"api\":\"say\",\"args\":{\"x\":\"hi\"}}", result));
        assertEquals(Boolean.TRUE, result.confirmed);
        assertEquals("say:hi", result.value);
        JsPromptResult unknown = new JsPromptResult(null);
        chrome.onJsPrompt(view, "https://app.example/", "nuva:exec", "{\"interface\":\"none\",\"api\":\"say\",\"args\":{}}", unknown);
        assertEquals(Boolean.FALSE, unknown.confirmed);

        client.onPageStarted(view, "https://app.example/", null);
        client.onPageFinished(view, "https://app.example/");
        // The bridge script is injected when a page finishes after a page start.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("// The light-app bridge"));
        view.evaluateJavascript("1", null);
        // A second finish without a new start injects nothing, so the last script is still "1";
        // the next page start allows one more injection.
        client.onPageFinished(view, "https://app.example/");
        assertEquals("1", shadowOf(view).getLastEvaluatedJavascript());
        client.onPageStarted(view, "https://app.example/next", null);
        client.onPageFinished(view, "https://app.example/next");
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().startsWith("// The light-app bridge"));
    }

    private String[] checkSimulator() {
        // Slot 0 receives "answered" plus the result, or the error code; slot 1 receives the
        // reason. The array lets the callback pass values back to the test.
        String[] error = new String[2];
        SecurityGuard.getInstance().checkSimulator(activity, new DataCallback<Boolean>() {
            @Override
            public void onDataReceived(Boolean simulator) {
                error[0] = "answered " + simulator;
            }

            @Override
            public void onException(String code, String reason) {
                error[0] = code;
                error[1] = reason;
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        // The check runs on the pool and answers on the main thread, so both are drained before
        // the slots are read.
        Thread.awaitIdle();
        ShadowLooper.idleMainLooper();
        return error;
    }

    @Test
    public void emulatorCheckReportsTheErrorWithoutKeys() {
        String[] error = checkSimulator();
        // Without security keys the check fails with code "3" and the local data transfer message.
        assertEquals("3", error[0]);
        assertEquals("local data transfer error!", error[1]);
    }

    @Test
    public void emulatorCheckReportsTheErrorWithoutAToken() {
        // deviceFields is static, so it is restored in finally, keeping later tests on the default
        // true even when the assertion fails.
        SecurityGuardManager.deviceFields = false;
        try {
            assertEquals("3", checkSimulator()[0]);
        } finally {
            SecurityGuardManager.deviceFields = true;
        }
    }
}
