/*
 * Robolectric tests that the timezone_offset cloud setting ends up in the preference
 * pref_key_timezone_offset as minutes from UTC. In the default environment a setting change is
 * applied at once. With no active network, TimezoneManager sets needRefresh, and the value is
 * applied by the next CONNECTIVITY_ACTION broadcast. tearDown resets CloudSettingService so a
 * value does not carry into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.wukong.settings.CloudSettingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The application starts the manager; the server's setting changes and reconnects refresh it. */
@RunWith(RobolectricTestRunner.class)
public class TimezoneManagerTest {
    @After
    public void tearDown() {
        CloudSettingService.getInstance().reset();
    }

    /** The offset the manager keeps (minutes from UTC), null while none is kept. */
    private static Integer offset() {
        // contains is checked first because getInt with the default 0 could not tell a missing
        // value from an offset of 0, which is UTC.
        return PreferenceUtils.prefs().contains("pref_key_timezone_offset") ? PreferenceUtils.prefs().getInt("pref_key_timezone_offset", 0) : null;
    }

    @Test
    public void refreshesOnSettingChange() {
        CloudSettingService.getInstance().updateCloudSetting("timezone_offset", "480");
        assertEquals(Integer.valueOf(480), offset());
        // A value that is not a number leaves the stored 480 in place.
        CloudSettingService.getInstance().updateCloudSetting("timezone_offset", "east");
        assertEquals(Integer.valueOf(480), offset());
    }

    @Test
    public void refreshesOnReconnectWhileARefreshIsPending() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the -300 change is only noted as pending and nothing is stored.
        shadowOf(manager).setActiveNetworkInfo(null);
        CloudSettingService.getInstance().updateCloudSetting("timezone_offset", "-300");
        assertTrue(TimezoneManager.getInstance().needRefresh);
        assertNull(offset());

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets the connectivity receiver run; the pending -300 is then
        // stored and the flag is cleared.
        ShadowLooper.idleMainLooper();
        assertEquals(Integer.valueOf(-300), offset());
        assertFalse(TimezoneManager.getInstance().needRefresh);
    }
}
