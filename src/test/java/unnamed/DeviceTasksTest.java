/*
 * Checks device tasks against servers from ServerRegistry: the device-id request, the device-info
 * report and the host dispatch through AmdcDispatcher. DeviceIdRequester and DeviceInfoReporter
 * report a result code through a callback, and the helpers return that code. Background work runs
 * on the thread pool that Thread.awaitIdle drains. State the launch left behind is either used, as
 * the stored device id, or cleared through ServerRegistry.reset.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import standin.AmdcServer;
import standin.LoginServer;
import standin.MtopServer;
import standin.ServerRegistry;

@RunWith(RobolectricTestRunner.class)
public class DeviceTasksTest {
    private Context context;
    private MtopServer mtop;
    private AmdcServer amdc;
    /**
     * A one-element array lets the lambdas store a code. It is shared across calls, so a task that
     * never calls back leaves the previous code to be read.
     */
    private final int[] result = new int[1];

    @Before
    public void setUp() {
        // the launch's device tasks end first
        Thread.awaitIdle();
        context = AppContext.getInstance().getContext();
        mtop = ServerRegistry.get(MtopServer.class);
    }

    @After
    public void tearDown() {
        // Only the AMDC tests start a server here, so only they need it stopped.
        if (amdc != null) {
            amdc.stop();
        }
        AuthService.getInstance().logout();
        // After logout the registry is reset, so each test gets servers with no recorded calls.
        ServerRegistry.reset();
    }

    private int requestDeviceId() {
        // The code is read right after start, so the callback must fire before start returns for
        // the result to be current.
        new DeviceIdRequester(context, 0).start(code -> result[0] = code);
        return result[0];
    }

    private int report() {
        new DeviceInfoReporter(context, 0).start(code -> result[0] = code);
        return result[0];
    }

    @Test
    public void launchRequestsTheDeviceIdOnceThenReusesIt() {
        // The launch already obtained an id, and MtopServer maps this device's uuid to the same
        // id.
        String id = DeviceInfoUtils.getStoredDeviceId();
        assertEquals(id, mtop.deviceIds.get(DeviceInfoUtils.getDeviceUuid(context)));
        assertTrue(mtop.calls.containsAll(Arrays.asList("mtop.sys.newDeviceId", "mtop.atlas.getBaseUpdateList", "mtop.rimet.device.report")));
        // Counts are taken before the manual request so that only its own calls are compared.
        int newIds = Collections.frequency(mtop.calls, "mtop.sys.newDeviceId");
        int lists = Collections.frequency(mtop.calls, "mtop.atlas.getBaseUpdateList");

        // With a stored id, a request makes no new newDeviceId call but one more update-list call,
        // and it returns 0.
        assertEquals(0, requestDeviceId());
        assertEquals(id, DeviceInfoUtils.getStoredDeviceId());
        assertEquals(newIds, Collections.frequency(mtop.calls, "mtop.sys.newDeviceId"));
        assertEquals(lists + 1, Collections.frequency(mtop.calls, "mtop.atlas.getBaseUpdateList"));
    }

    @Test
    public void deviceIdResultCodes() {
        // Clearing the stored id forces a fresh newDeviceId call, which the outage makes fail with
        // -3, and nothing is stored.
        DeviceInfoUtils.saveDeviceId(null);
        mtop.outage = "FAIL_SYS_SERVICE_INNER_FAULT";
        assertEquals(-3, requestDeviceId());
        assertNull(DeviceInfoUtils.getStoredDeviceId());
        // a stored id the server does not know: the update list is refused
        DeviceInfoUtils.saveDeviceId("D9");
        mtop.outage = null;
        assertEquals(-6, requestDeviceId());
    }

    @Test
    public void deviceInfoReportNeedsASessionAndTheServer() {
        // A fresh registry drops the launch's session, so the first report runs signed out.
        ServerRegistry.reset();
        mtop = ServerRegistry.get(MtopServer.class);
        LoginServer login = (LoginServer) ServerRegistry.get(LoginIService.class);
        login.addAccount("13800000001", "secret", "Alice");
        // no session: the server says so, which counts as done
        assertEquals(2, report());
        assertTrue(mtop.reports.isEmpty());

        AccountInterface.getInstance().login("13800000001", "secret", new OAuthLoginProviderTest.Result<>());
        // Login finishes on the pool, and clearing the reports afterwards leaves only this test's
        // report to count.
        Thread.awaitIdle();
        mtop.reports.clear();
        assertEquals(2, report());
        assertEquals(1, mtop.reports.size());
        // The report body is JSON containing this device's uuid.
        assertTrue(mtop.reports.get(0).contains("\"uuid\":\"" + DeviceInfoUtils.getDeviceUuid(context) + "\""));

        mtop.outage = "FAIL_SYS_SERVICE_INNER_FAULT";
        // A server outage and a missing network both give 3, and neither adds a report.
        assertEquals(3, report());
        mtop.outage = null;
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(3, report());
        assertEquals(1, mtop.reports.size());
    }

    @Test
    public void amdcQueryIsSignedAndTriedUpToFourTimes() throws Exception {
        amdc = new AmdcServer();
        amdc.hosts.put("a.example", Collections.singletonList("127.0.0.2"));
        // The dispatcher is pointed at the local server through the stored address preference.
        PreferenceUtils.putString(AmdcDispatcher.KEY_ADDRESS, amdc.address());
        // With busy set to 3, the fourth query is the one that resolves the host.
        amdc.busy = 3;

        AmdcDispatcher.dispatch(Collections.singleton("a.example"));
        Thread.awaitIdle();

        assertEquals(4, amdc.queries.size());
        Map<String, String> last = amdc.queries.get(3);
        assertEquals("a.example", last.get("domain"));
        assertEquals(DeviceInfoUtils.appKey, last.get("appkey"));
        assertEquals("sec", last.get("signType"));
        assertEquals(Collections.singletonList("127.0.0.2"), AmdcDispatcher.resolved.get("a.example"));
        // The failed attempts are logged by ConnectionManager as CONNECT_FAIL for that address.
        assertTrue(ConnectionManager.getInstance().events.contains(amdc.address() + " CONNECT_FAIL"));

        // still busy after four tries: no fifth
        amdc.busy = 9;
        AmdcDispatcher.dispatch(Collections.singleton("b.example"));
        Thread.awaitIdle();
        // Four more queries for b.example bring the total to 8.
        assertEquals(8, amdc.queries.size());
    }

    @Test
    public void amdcSendsNothingWithoutHostsOrNetwork() throws Exception {
        amdc = new AmdcServer();
        PreferenceUtils.putString(AmdcDispatcher.KEY_ADDRESS, amdc.address());
        // An empty host set sends nothing. The set after the network is removed also sends
        // nothing.
        AmdcDispatcher.dispatch(Collections.emptySet());
        Thread.awaitIdle();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AmdcDispatcher.dispatch(Collections.singleton("a.example"));
        Thread.awaitIdle();

        assertTrue(amdc.queries.isEmpty());
    }
}
