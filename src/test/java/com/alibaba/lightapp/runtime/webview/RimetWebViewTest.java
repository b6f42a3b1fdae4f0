/*
 * Exercises the web view screen under Robolectric by building a CommonWebViewActivity from an
 * intent that carries a url. Each test takes the RimetWebView and its installed view and chrome
 * clients from the shadow and calls their callbacks directly. It then checks what the view loaded,
 * which dialogs, toasts and activities appeared, and which alarms and statistics events were
 * recorded. The server registry, web server, safe-domain cache, alarm list and statistics events
 * all outlive a test, so reset clears them first. Paths that go through a dialog need the main
 * looper idled before their effects can be seen.
 */
package com.alibaba.lightapp.runtime.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.alibaba.lightapp.runtime.monitor.AlarmManager;
import com.uc.webview.export.GeolocationPermissions;
import com.uc.webview.export.JsPromptResult;
import com.uc.webview.export.JsResult;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebResourceResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.HpmServer;
import standin.OAuthServer;
import standin.ServerRegistry;
import standin.UrlCheckServer;
import standin.WebServer;
import unnamed.AccountManager;
import unnamed.ConfNavigator;
import unnamed.HpmIService;
import unnamed.HydroManager;
import unnamed.OAuthIService;
import unnamed.SafeDomainCache;
import unnamed.ServiceLocator;
import unnamed.UrlCheckIService;

@RunWith(RobolectricTestRunner.class)
public class RimetWebViewTest {
    /**
     * Set by open() and replaced on every call, so a test that opens twice works only with the
     * second screen and its clients.
     */
    private CommonWebViewActivity activity;
    private RimetWebView webView;
    private InnerAgentWebViewClient client;
    private WebChromeClientImpl chrome;

    /**
     * Clears the process-wide state these tests change. The partner host is removed from the
     * safe-domain cache because the trust-gate test leaves it approved there, and that entry would
     * otherwise carry into other tests.
     */
    @Before
    public void reset() {
        ServerRegistry.reset();
        WebServer.reset();
        SafeDomainCache.domains.remove("partner.example");
        AlarmManager.getInstance().alarms.clear();
        stats().events.clear();
    }

    /**
     * Looked up by key on every call rather than kept in a field; the cast relies on the
     * registered artifact being this Statistics with an events list.
     */
    private static Statistics stats() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    /**
     * setup() runs the activity through create, start and resume, so the view is attached before
     * it is looked up. The first child of the content root is taken as the web view, which relies
     * on the activity adding RimetWebView directly there. Both clients are read back from the
     * shadow, so tests call the same instances the view uses.
     */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        webView = (RimetWebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        client = (InnerAgentWebViewClient) shadowOf(webView).getWebViewClient();
        chrome = (WebChromeClientImpl) shadowOf(webView).getWebChromeClient();
    }

    /**
     * Covers the usual launch, where the only extra is the url.
     */
    private void open(String url) {
        open(new Intent().putExtra("url", url));
    }

    /**
     * The last URL passed to loadUrl; tests use it to see whether a navigation was let through or
     * held back.
     */
    private String loaded() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * Presses a button on the newest dialog, then drains the main looper so that posted follow-up
     * work (a load, a started activity, a result callback) has run before the next assertion.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the whole intercepted body and decodes it with the platform default charset; all
     * bodies used here are ASCII.
     */
    private static String read(WebResourceResponse response) throws IOException {
        return new String(response.getData().readAllBytes());
    }

    @Test
    public void linksPassTheTrustGate() {
        // Starts the screen with the intent the navigator itself builds, taken from a plain host
        // activity, rather than one written by the test.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ConfNavigator.getInstance().openUrl(from, "https://app.example/home", null);
        open(shadowOf(from).getNextStartedActivity());
        assertEquals("https://app.example/home", loaded());
        UrlCheckServer server = (UrlCheckServer) ServiceLocator.getService(UrlCheckIService.class);

        // The check server approves this host. The client claims the navigation by returning true
        // and loads the URL itself, and the approval makes other URLs on the same host count as
        // safe.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://partner.example/a"));
        assertEquals("https://partner.example/a", loaded());
        assertTrue(webView.isSafeUrl("https://partner.example/b"));

        // A blocked host is claimed but never loaded, so the last loaded URL stays on the partner
        // page.
        client.shouldOverrideUrlLoading(webView, "https://malware.example/x");
        assertEquals("https://partner.example/a", loaded());
        // A risky host raises a confirm dialog first; declining it keeps the current page.
        client.shouldOverrideUrlLoading(webView, "https://risky.example/x");
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("https://partner.example/a", loaded());
        client.shouldOverrideUrlLoading(webView, "https://risky.example/y");
        // Only three checks so far: the partner link, the blocked link and the first risky link.
        // The second link on the risky host is not sent to the check server again.
        assertEquals(3, server.checked.size());
        // The risky host's subdomain gets its own dialog, and accepting it loads that link.
        client.shouldOverrideUrlLoading(webView, "https://shop.risky.example/x");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://shop.risky.example/x", loaded());

        // When the check server cannot be reached, the link is loaded anyway. The failure raises a
        // white_domain_download_error alarm and logs a Page_WebView event.
        server.reachable = false;
        client.shouldOverrideUrlLoading(webView, "https://other.example/");
        assertEquals("https://other.example/", loaded());
        assertTrue(AlarmManager.getInstance().alarms.get(0).contains("white_domain_download_error"));
        // The regex requires error_code=-1 inside the same brace pair that follows the webview
        // event name.
        assertTrue(stats().events.toString().matches(".*Page_WebView/webview \\{[^}]*error_code=-1.*"));
    }

    @Test
    public void oauthShortcutLoadsTheRedirectOrToasts() {
        // Signs in a user before the authorize link is followed; the uid value has no special
        // meaning.
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = 42;
        AccountManager.getInstance().saveUser(user);
        ((OAuthServer) ServiceLocator.getService(OAuthIService.class)).registerApp("app1", "shop.example");
        open("https://app.example/home");
        // Authorize link for the registered app1 whose URL-encoded redirect_uri points at the
        // domain registered for it.
        String authorize = "https://oapi.dingtalk.com/connect/oauth2/authorize?appid=app1&redirect_uri=https%3A%2F%2Fshop.example%2Fcb&state=s1";
        // The client claims the link and, once posted work has run, loads the redirect target
        // instead of the authorize page. The target gets a generated code and the original state
        // appended.
        assertTrue(client.shouldOverrideUrlLoading(webView, authorize));
        ShadowLooper.idleMainLooper();
        assertTrue(loaded().matches("https://shop\\.example/cb\\?code=\\w+&state=s1"));

        // An unregistered appid loads nothing new: the server's message is shown as a toast and an
        // auth_fail alarm names the full link.
        client.shouldOverrideUrlLoading(webView, authorize.replace("app1", "app2"));
        ShadowLooper.idleMainLooper();
        assertEquals("invalid appid", ShadowToast.getTextOfLatestToast());
        assertTrue(AlarmManager.getInstance().alarms.contains("auth_fail " + authorize.replace("app1", "app2")));
    }

    @Test
    public void redirectLoopIsStopped() {
        open("https://app.example/home");
        String loop = "https://app.example/loop";
        // Eleven claims of the same URL in a row, all returning true.
        for (int i = 0; i < 11; i++) {
            assertTrue(client.shouldOverrideUrlLoading(webView, loop));
        }
        // After those claims the redirect counter's reloadCount is 2. A further claim of the loop
        // URL is still reported as handled but does not load it, so the page loaded by hand stays
        // current.
        assertEquals(2, RimetWebView.getRedirectCounter(webView).reloadCount);
        webView.loadUrl("https://app.example/marker");
        assertTrue(client.shouldOverrideUrlLoading(webView, loop));
        assertEquals("https://app.example/marker", loaded());

        // Once a second of looper time passes the block lifts, and two more claims are enough for
        // the loop URL to load again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        client.shouldOverrideUrlLoading(webView, loop);
        client.shouldOverrideUrlLoading(webView, loop);
        assertEquals(loop, loaded());
    }

    @Test
    public void deepLinkOpensTheScreenAndFinishes() {
        open("https://app.example/home");
        // Deep-link host with needFinish=true in the query.
        String link = "https://qr.app.example/page/office?needFinish=true";
        // The link is claimed and started as an activity whose data is the link itself, and the
        // web screen finishes.
        assertTrue(client.shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resourcesComeFromThePackageOrHydro() throws IOException {
        ((HpmServer) ServiceLocator.getService(HpmIService.class)).publish("app1", "https://app.example/app1/", null, Map.of("index.html", "<p>hi</p>"));
        WebServer.getInstance().put("https://app.example/app1/a.css", "text/css", "b{}");
        open("https://app.example/app1/");
        // onPageStarted is called directly so the client has a current page before it intercepts
        // requests.
        client.onPageStarted(webView, "https://app.example/app1/", null);

        // The app's base URL is answered from the package's index.html.
        assertEquals("<p>hi</p>", read(client.shouldInterceptRequest(webView, "https://app.example/app1/")));
        // The stylesheet comes from the network once and from cache the second time. The only
        // network request carries the page as Referer.
        assertEquals("b{}", read(client.shouldInterceptRequest(webView, "https://app.example/app1/a.css")));
        assertEquals("b{}", read(client.shouldInterceptRequest(webView, "https://app.example/app1/a.css")));
        assertEquals(1, WebServer.getInstance().requests.size());
        assertTrue(WebServer.getInstance().requests.get(0).contains("Referer=https://app.example/app1/"));
        // A host outside the app gives null, which leaves the load to the web view.
        assertNull(client.shouldInterceptRequest(webView, "https://cdn.example/a.js"));
    }

    @Test
    public void aResourceCountsOnlyForThePageThatRequestedIt() throws IOException {
        WebServer.getInstance().put("https://app.example/a.css", "text/css", "b{}");
        // Two screens are opened in turn and each starts its own page; only the second screen's
        // client is kept in the fields.
        open("https://other.example/");
        client.onPageStarted(webView, "https://other.example/", null);
        open("https://app.example/");
        client.onPageStarted(webView, "https://app.example/", null);
        List<String> told = new ArrayList<>();
        NetworkMonitor.NetEventListener monitor = new NetworkMonitor.NetEventListener() {
            public void onRequestStart(String url, String appId) {
                told.add(appId + " " + url);
            }

            public void onRequestEnd(String url, String appId) {
            }
        };
        // The listener goes into the shared Hydro registry and is removed in finally, so a failed
        // assertion cannot leak it into other tests.
        HydroManager.Holder.INSTANCE.listenerRegistry.listeners.add(monitor);
        try {
            assertEquals("b{}", read(client.shouldInterceptRequest(webView, "https://app.example/a.css")));
        } finally {
            HydroManager.Holder.INSTANCE.listenerRegistry.listeners.remove(monitor);
        }
        // Only the app.example page is reported as the requester, never the page of the first
        // screen. The one request also logs exactly one hydro_network event.
        assertEquals(List.of("app.example https://app.example/a.css"), told);
        assertEquals(1, stats().events.stream().filter(event -> event.startsWith("H5/hydro_network")).count());
    }

    @Test
    public void theFileChooserGivesThePageOneUriOrNull() {
        open("https://app.example/home");
        List<Uri[]> got = new ArrayList<>();
        // Two rounds of the chooser, each answered by handing the started-for-result intent back
        // to the activity.
        chrome.onShowFileChooser(webView, got::add, null);
        Uri file = Uri.parse("content://files/a.txt");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        chrome.onShowFileChooser(webView, got::add, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        // An OK result with data gives the page a one-element array; a canceled result gives null.
        assertArrayEquals(new Uri[]{file}, got.get(0));
        assertNull(got.get(1));
    }

    @Test
    public void sslErrorsAskForThePageAndCancelResources() {
        open("https://app.example/home");
        SslErrorHandler page = new SslErrorHandler(null);
        // An SSL error for the page's own URL raises a dialog, and declining it leaves the handler
        // not proceeded.
        client.onReceivedSslError(webView, page, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://app.example/home"));
        ShadowLooper.idleMainLooper();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(page.proceeded);

        SslErrorHandler resource = new SslErrorHandler(null);
        // An error for a different URL (a resource) is not proceeded either, with no dialog
        // answered by the test.
        client.onReceivedSslError(webView, resource, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://cdn.example/a.js"));
        ShadowLooper.idleMainLooper();
        assertFalse(resource.proceeded);
    }

    /**
     * Sends a bridge call through onJsPrompt with the nuva:exec default value. It then idles the
     * main looper, waits for the thread pool and idles again, so work posted in either direction
     * finishes before the result's value is read.
     */
    private JsPromptResult prompt(String json) {
        JsPromptResult result = new JsPromptResult(null);
        chrome.onJsPrompt(webView, loaded(), "nuva:exec", json, result);
        ShadowLooper.idleMainLooper();
        Thread.awaitIdle();
        ShadowLooper.idleMainLooper();
        return result;
    }

    /**
     * Starts the page at url, then reports it blank through the monitor interface's
     * reportPageSuccess with isBlank true.
     */
    private void reportBlank(String url) {
        client.onPageStarted(webView, url, null);
        prompt("{\"interface\":\"monitor\",\"api\":\"reportPageSuccess\",\"args\":{\"url\":\"" + url + "\",\"isBlank\":true}}");
    }

    @Test
    public void blankPageOffersTheAppContact() {
        ((HpmServer) ServiceLocator.getService(HpmIService.class)).publish("app1", "https://app.example/app1/", "555", Map.of());
        open("https://app.example/app1/");
        // A blank report for a URL outside the published app raises no alarm.
        reportBlank("https://other.example/");
        assertTrue(AlarmManager.getInstance().alarms.isEmpty());

        // For the app1 page the report raises a blank_page alarm and logs a BlankPage fail event,
        // and it shows a dialog. That dialog's positive button dials the contact published with
        // the app.
        reportBlank("https://app.example/app1/");
        assertTrue(AlarmManager.getInstance().alarms.get(0).startsWith("blank_page https://app.example/app1/"));
        assertTrue(stats().events.contains("Runtime/BlankPage fail https://app.example/app1/ "));
        click(AlertDialog.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());

        // A page under no published app still gets the dialog, but its message is only the retry
        // text after two spaces, with nothing app-specific.
        reportBlank("https://app.example/empty");
        assertEquals("  Please try again later.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void oaAccountOnlyOnSafePages() {
        open("https://app.example/oa");
        // The najs object the activity registered on the view, fetched from the shadow so the test
        // calls the same instance.
        NajsCommunicator najs = (NajsCommunicator) shadowOf(webView).getJavascriptInterface("najs");
        client.onPageStarted(webView, "https://app.example/oa", null);
        najs.setAccount("corp", "{\"u\":1}");
        // While a safe page is current, a value set through najs comes back to the page through
        // the getAccount bridge call.
        assertEquals("{\"u\":1}", prompt("{\"interface\":\"najs\",\"api\":\"getAccount\",\"args\":{\"key\":\"corp\"}}").value);

        // With another page current, reads return an empty string and a write is dropped. The
        // earlier value comes back when the safe page starts again.
        client.onPageStarted(webView, "https://other.example/", null);
        assertEquals("", najs.getAccount("corp"));
        najs.setAccount("corp", "{}");
        client.onPageStarted(webView, "https://app.example/oa", null);
        assertEquals("{\"u\":1}", najs.getAccount("corp"));
    }

    @Test
    public void alertConfirmAndLocationPrompts() {
        open("https://app.example/home");
        JsResult alert = new JsResult(null);
        // Each JavaScript dialog maps its button onto the result: OK confirms the alert and Cancel
        // leaves the confirm unconfirmed.
        assertTrue(chrome.onJsAlert(webView, "https://app.example/home", "hello", alert));
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(alert.confirmed);

        JsResult confirm = new JsResult(null);
        chrome.onJsConfirm(webView, "https://app.example/home", "sure?", confirm);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.confirmed);

        boolean[] allowed = new boolean[1];
        // Allowing the location prompt passes allow true to the callback.
        chrome.onGeolocationPermissionsShowPrompt("https://app.example", (GeolocationPermissions.Callback) (origin, allow, retain) -> allowed[0] = allow);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(allowed[0]);
    }

    @Test
    public void fullScreenVideoIsShownInPlaceOfThePageAndHidden() {
        open("https://app.example/home");
        View video = new View(activity);
        // The full-screen view is attached to the hierarchy while the web view is hidden; hiding
        // it detaches the view and shows the web view again.
        chrome.onShowCustomView(video, null);
        assertEquals(View.GONE, webView.getVisibility());
        assertTrue(video.getParent() != null);
        chrome.onHideCustomView();
        assertNull(video.getParent());
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void backFiresBackbuttonOnAPageThatInterceptsItElseLeaves() {
        open("https://app.example/home");
        // The page asks to intercept Back through the Runtime plugin, so Back evaluates the nuva
        // backbutton event script and keeps the screen open.
        webView.getPluginManager().exec("https://app.example/home", "Runtime", "interceptBackButton", null, "", false);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("window.nuva&&nuva.fireEvent(\"backbutton\",null)", shadowOf(webView).getLastEvaluatedJavascript());
        assertFalse(activity.isFinishing());

        // A freshly opened screen with no interception finishes on Back.
        open("https://app.example/home");
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageLoadsAreCountedAndAFailedOneRaisesTheAlarm() {
        open("https://app.example/home");
        // Events from opening the screen are cleared, so the indexes below count only these three
        // calls.
        stats().events.clear();
        client.onPageStarted(webView, "https://app.example/a", null);
        client.onPageStarted(webView, "https://app.example/b", null);
        client.onReceivedError(webView, -2, "host lookup", "https://app.example/b");
        // After two starts and an error, the first event is PageLoad ok and the third is the
        // duration for page a. The last event is a PageLoad fail for b, and the last alarm gives
        // b's error code and description.
        assertEquals("Runtime/PageLoad ok", stats().events.get(0));
        assertTrue(stats().events.get(2).startsWith("H5/duration https://app.example/a = "));
        assertEquals("Runtime/PageLoad fail https://app.example/b ", stats().events.get(stats().events.size() - 1));
        assertEquals("page_fail https://app.example/b -2 host lookup", AlarmManager.getInstance().alarms.get(AlarmManager.getInstance().alarms.size() - 1));
    }
}
