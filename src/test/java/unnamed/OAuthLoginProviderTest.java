/*
 * Robolectric tests that drive sign-in, sign-out and related account calls against the in-process
 * LoginServer, ImAuthServer and MtopServer handed out by ServerRegistry. setUp clears the shared
 * singletons in a fixed order and adds one account, Alice, on phone 13800000001 with password
 * secret and token sso-1. Each test then calls AccountInterface or OAuthLoginProvider with a
 * Result or TicketListener and checks what the callback received. Server fields such as
 * hasProfile, frozenMessage, devices, forbidden and reachable are flipped to steer a login down
 * one path. Failures are looked up in ReportManager's statistics through reported.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import standin.ImAuthServer;
import standin.LoginServer;
import standin.MtopServer;
import standin.ServerRegistry;

@RunWith(RobolectricTestRunner.class)
public class OAuthLoginProviderTest {
    private LoginServer server;
    private ImAuthServer im;
    private LoginServer.Account alice;

    /**
     * Keeps the last data or the last error code and reason, and ignores onProgress. Tests read
     * the fields right after the call, so they count on the callback having already run; a
     * callback that never came shows up as null fields.
     */
    static final class Result<T> implements DataCallback<T> {
        T data;
        String code;
        String reason;

        @Override
        public void onDataReceived(T data) {
            this.data = data;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }

    @Before
    public void setUp() {
        Thread.awaitIdle();
        AuthService.getInstance().logout();
        ServerRegistry.reset();
        ReportManager.getStatistics().events.clear();
        ActivityRunner.cachedTicket = null;
        // Fetched only after ServerRegistry.reset, so the fields hold the servers of this test's
        // registry; the cast relies on the registry serving a LoginServer for LoginIService.
        server = (LoginServer) ServerRegistry.get(LoginIService.class);
        im = ServerRegistry.get(ImAuthServer.class);
        // The tests change this account's fields (token, hasProfile, devices and others) to change
        // what later logins get; sso-1 is the token that tokenLoginChecksTheToken expects to be
        // accepted.
        alice = server.addAccount("13800000001", "secret", "Alice");
        alice.token = "sso-1";
    }

    /**
     * The phone is always 13800000001, so only the password varies between calls.
     */
    private Result<UserProfileExtensionObject> login(String password) {
        Result<UserProfileExtensionObject> result = new Result<>();
        AccountInterface.getInstance().login("13800000001", password, result);
        return result;
    }

    private boolean reported(String code) {
        // Matches the quoted text "errorCode":"<code>" in the string form of all recorded events,
        // so asking for 1102 does not match a recorded 11021: the closing quote must follow the
        // code.
        return ReportManager.getStatistics().events.toString().contains("\"errorCode\":\"" + code + "\"");
    }

    @Test
    public void passwordLoginSignsInToImAndRunsPostLogin() {
        Result<UserProfileExtensionObject> result = login("secret");

        assertEquals(alice.uid, result.data.uid);
        assertEquals(alice.uid, AccountManager.getInstance().getCurrentUid());
        assertTrue(im.isOnline(alice.uid));
        assertEquals("Alice", im.nickname(alice.uid));
        assertEquals("Alice", AuthService.getInstance().getLatestAuthInfo().getNickname());
        // post-login: the IM session is the app's sid, the device info report goes with it
        assertEquals(AuthService.getInstance().getLatestAuthInfo().getToken(), GlobalConfig.getSid());
        // The MtopServer report is counted only after Thread.awaitIdle, so the test expects it
        // from background work and not by the time the callback has run.
        Thread.awaitIdle();
        assertEquals(1, ServerRegistry.get(MtopServer.class).reports.size());
    }

    @Test
    public void tokenLoginChecksTheToken() {
        Result<UserProfileExtensionObject> ok = new Result<>();
        // Two token logins with the same phone and password: sso-1 equals alice.token and signs
        // in, while sso-2 does not and must fail with 11021, which is also reported.
        new OAuthLoginProvider().tokenLogin(PersonalDeviceModel.forThisDevice(), "13800000001", "secret", null, "sso-1", null, ok);
        Result<UserProfileExtensionObject> bad = new Result<>();
        new OAuthLoginProvider().tokenLogin(PersonalDeviceModel.forThisDevice(), "13800000001", "secret", null, "sso-2", null, bad);

        assertEquals(alice.uid, ok.data.uid);
        assertTrue(im.isOnline(alice.uid));
        assertEquals("11021", bad.code);
        assertTrue(reported("11021"));
    }

    @Test
    public void errorCodesTakeTheirPaths() {
        // An empty password gives 123002 while Alice is still in her default state.
        assertEquals("123002", login("").code);
        // Each step sets one flag and restores it afterwards, so the next step reaches the
        // following check. No profile gives 12303, and a frozen message gives 11044 with that
        // message as the reason.
        alice.hasProfile = false;
        assertEquals("12303", login("secret").code);
        alice.hasProfile = true;
        alice.frozenMessage = "Account frozen";
        Result<UserProfileExtensionObject> frozen = login("secret");
        assertEquals("11044", frozen.code);
        assertEquals("Account frozen", frozen.reason);
        alice.frozenMessage = null;
        // the IM server refuses with 101011: no retry, 12305 at once
        im.forbidden.add(alice.uid);
        Result<UserProfileExtensionObject> refused = login("secret");
        assertEquals("12305", refused.code);
        // Only one attempt, unlike the unreachable case in imLoginRetriesTwiceThenFails; the
        // report is checked for the server's code 101011 rather than the 12305 given to the
        // callback.
        assertEquals(1, im.attempts);
        assertTrue(reported("101011"));
        // The failed IM step leaves no current user, so the current uid is 0.
        assertEquals(0, AccountManager.getInstance().getCurrentUid());
    }

    @Test
    public void imLoginRetriesTwiceThenFails() {
        // With the IM server unreachable, the first attempt happens during the login call itself,
        // since attempts is already 1 before any looper time passes.
        im.reachable = false;
        Result<UserProfileExtensionObject> result = login("secret");
        assertEquals(1, im.attempts);
        // Three 2-second idles of the main looper bring the total to 3 attempts, the first plus
        // two retries. After that the callback gets 12305 with the reason Network unavailable.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(3, im.attempts);
        assertEquals("12305", result.code);
        assertEquals("Network unavailable", result.reason);
    }

    @Test
    public void failuresAreReportedExceptNewDevice() {
        assertEquals("11020", login("wrong").code);
        assertTrue(reported("11020"));
        // A second device on Alice's list makes this device a new one, so the correct password now
        // gives 11024, and that code must not be reported.
        alice.devices.add("another-phone");
        assertEquals("11024", login("secret").code);
        assertFalse(reported("11024"));
    }

    @Test
    public void logoutLeavesImAndClearsCookies() {
        login("secret");
        // The cookie is set after login so that the hasCookies check after logout has something to
        // clear.
        CookieManager.getInstance().setCookie("https://example.org", "a=b");

        AccountInterface.getInstance().logout();

        assertNull(AuthService.getInstance().getLatestAuthInfo());
        assertFalse(im.isOnline(alice.uid));
        assertFalse(CookieManager.getInstance().hasCookies());
        assertTrue(AccountInterface.getInstance().loggedOut);
    }

    @Test
    public void verifyCodeFlowSignsInASelectedUserOnANewDevice() {
        // As in failuresAreReportedExceptNewDevice, this device is new to Alice, and the
        // verify-code flow is expected to sign in anyway.
        alice.devices.add("another-phone");
        // Bob shares Alice's phone and has no password; because he is added second, he is expected
        // to get uid alice.uid + 1.
        server.addAccount("13800000001", null, "Bob");
        OAuthLogin provider = AccountInterface.getInstance().getOAuthLogin();

        Result<String> sent = new Result<>();
        provider.sendVerifyCode("13800000001", 1, 0, sent);
        assertEquals("13800000001", sent.data);
        // The code is read back from the server, so the test never depends on a fixed value.
        String code = server.lastCode("13800000001");

        Result<Boolean> hasPassword = new Result<>();
        provider.checkHasPassword("13800000001", hasPassword);
        // True even though Bob has no password, because Alice on the same phone has one; Carol,
        // alone on her phone, gives false below.
        assertTrue(hasPassword.data);

        Result<VerifyUserListModel> wrong = new Result<>();
        // The wrong code is picked so it differs from the issued one: 000000, or 111111 if the
        // server issued 000000. Either way it must fail with 11030.
        provider.showUsersForVerify("13800000001", "000000".equals(code) ? "111111" : "000000", wrong);
        assertEquals("11030", wrong.code);
        Result<VerifyUserListModel> users = new Result<>();
        provider.showUsersForVerify("13800000001", code, users);
        // Both accounts on the phone, listed in the order they were added.
        assertEquals(Arrays.asList("Alice", "Bob"), users.data.users);

        Result<UserProfileExtensionObject> bob = new Result<>();
        // Bob is chosen by nick from the listed users, together with the verifyCatId that the
        // listing returned.
        provider.loginBySelectUser(PersonalDeviceModel.forThisDevice(), "13800000001", code, users.data.verifyCatId,
                Collections.singletonList("Bob"), "0", bob);
        assertEquals(alice.uid + 1, bob.data.uid);
        assertTrue(im.isOnline(alice.uid + 1));
        Result<Boolean> carolHasPassword = new Result<>();
        // Carol is added after the provider was obtained, and checkHasPassword still sees her.
        server.addAccount("13900000002", null, "Carol");
        provider.checkHasPassword("13900000002", carolHasPassword);
        assertFalse(carolHasPassword.data);
    }

    @Test
    public void reportLostDeviceNeedsThePassword() {
        login("secret");
        SecureModel secure = new SecureModel();
        secure.secureCode = "4711";
        PersonalDeviceModel device = PersonalDeviceModel.forThisDevice();
        Result<String> denied = new Result<>();
        // Runs after a login and checks the password. The wrong one gives 11020. The right one
        // returns the report id lost-1, records the phone, device id and secure code joined by
        // spaces, and removes this device from Alice's list.
        new OAuthLoginProvider().reportForLost("13800000001", "wrong", secure, device, denied);
        Result<String> report = new Result<>();
        new OAuthLoginProvider().reportForLost("13800000001", "secret", secure, device, report);

        assertEquals("11020", denied.code);
        assertEquals("lost-1", report.data);
        assertEquals(Collections.singletonList("13800000001 " + device.deviceId + " 4711"), server.lostReports);
        assertFalse(alice.devices.contains(device.deviceId));
    }

    /**
     * Records the uid or the error code; keepCache is inherited from TicketLoginListener and set
     * on one listener below.
     */
    private static final class TicketListener extends TicketLoginListener {
        Long uid;
        String code;

        @Override
        public void onDataReceived(Long uid) {
            this.uid = uid;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
        }
    }

    @Test
    public void ticketLoginWithAndWithoutToken() {
        login("secret");
        TicketListener ok = new TicketListener();
        // Run after a password login, the task must return Alice's uid and leave a cached ticket
        // that has an access token.
        new TicketLoginTask(ok).start();
        assertEquals(Long.valueOf(alice.uid), ok.uid);
        assertTrue(ActivityRunner.cachedTicket.accessToken != null);

        ActivityRunner.cachedTicket = null;
        // With thirdParty off and the cache cleared, the task fails with 1988. keepCache decides
        // the cache afterwards: when set, a ticket stays cached. When unset, as in the next run,
        // which starts with the cache still filled, the cache ends null.
        alice.thirdParty = false;
        TicketListener kept = new TicketListener();
        kept.keepCache = true;
        new TicketLoginTask(kept).start();
        assertEquals("1988", kept.code);
        assertTrue(ActivityRunner.cachedTicket != null);

        TicketListener none = new TicketListener();
        new TicketLoginTask(none).start();
        assertEquals("1988", none.code);
        assertNull(ActivityRunner.cachedTicket);
    }
}
