/*
 * Rings calls in on the call engine under Robolectric and checks whether VoipSupportManager
 * announces each one or refuses it with a reason that names what is already on. setUp resets the
 * server registry, the engine, the cloud settings and the conference state. It then signs in uid
 * 1000 and registers a profile only for caller 2002, so that caller is the only one known. Each
 * test calls VoipSupportManager.start before ringing, because the support flag is computed there.
 * tearDown leaves any video conference and resets the engine, so a joined room or a live session
 * does not carry into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.openav.OpenAVEngine;
import com.alibaba.wukong.settings.CloudSettingService;
import com.taobao.conf.ITBConfCallback.ErrorCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import standin.ServerRegistry;
import standin.UserServer;

/** The call engine started as the app starts it; calls ringing in as the call server signals them. */
@RunWith(RobolectricTestRunner.class)
public class CallStateHandlerTest {
    private Application app;
    /**
     * The tests set this audio service's mode to imitate a phone call. They also read it to
     * confirm that a free call switches it to MODE_IN_COMMUNICATION and that hanging up restores
     * MODE_NORMAL.
     */
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // These singletons outlive a single test in the runner, so each is reset before the
        // account and caller are set up again.
        ServerRegistry.reset();
        OpenAVEngine.getInstance().reset();
        CloudSettingService.getInstance().reset();
        ConfSessionManager.getInstance().setState(ConfState.IDLE);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1000L;
        // uid 1000 is the signed-in user. The last test replaces it with a profile that has no uid
        // set, to make registration fail.
        AccountManager.getInstance().saveUser(me);
        UserProfileExtensionObject caller = new UserProfileExtensionObject();
        caller.uid = 2002L;
        caller.nick = "Caller";
        ((UserServer) ServerRegistry.get(UserIService.class)).putProfile(caller);
    }

    @After
    public void tearDown() {
        // The first test ends inside a joined video conference; leaving here keeps the next test
        // from being refused with Err_SignalLocalInVideoConf.
        VideoConfManager.getInstance().leave();
        OpenAVEngine.getInstance().reset();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anIncomingCallIsAnnouncedWhenNothingElseIsOnAndRefusedWithWhatIsOn() {
        VoipSupportManager.getInstance().start(app);
        assertTrue(VoipSupportManager.getInstance().isVoipSupported());

        // ring returns the session, and its ended and rejectReason fields record the outcome;
        // rejectReason 0 together with ended false means the call was accepted and announced.
        OpenAVEngine.Session session = OpenAVEngine.getInstance().ring("2002");
        assertFalse(session.ended);
        assertEquals(0, session.rejectReason);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals("com.alibaba.android.babylon.action.voipstart", broadcasts.get(broadcasts.size() - 1).getAction());
        // The started activity's uid and name extras come from the caller's profile, so "Caller"
        // is the nick set in setUp.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals("/conference/incoming_call", shown.getData().getPath());
        assertEquals(2002L, shown.getLongExtra("uid", 0));
        assertEquals("Caller", shown.getStringExtra("name"));
        // The statistics artifact keeps every event string; the newest one must carry this
        // session's callId.
        List<String> events = ((Statistics) Doraemon.getArtifact("STATISTICS")).events;
        assertEquals("phone_voip_invite_recv_sig {callId=" + session.callId + "}", events.get(events.size() - 1));

        // A caller the user server does not know is hung up.
        assertTrue(OpenAVEngine.getInstance().ring("2999").ended);

        // MODE_IN_CALL stands for a cellular call in progress. The mode is put back to MODE_NORMAL
        // right after, so the next refusal is due only to the free call.
        audio.setMode(AudioManager.MODE_IN_CALL);
        session = OpenAVEngine.getInstance().ring("2002");
        assertEquals(ErrorCode.Err_SignalLocalInPSTN.Value(), session.rejectReason);
        assertTrue(session.ended);
        audio.setMode(AudioManager.MODE_NORMAL);

        FreeCallManager.getInstance().call(2003L);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        session = OpenAVEngine.getInstance().ring("2002");
        assertEquals(ErrorCode.Err_SignalLocalInVoIP.Value(), session.rejectReason);
        assertTrue(session.ended);
        // The refused ring does not replace the ongoing free call; the current session still
        // belongs to peer 2003.
        assertEquals("2003", OpenAVEngine.getInstance().getCurrent().peer);

        ConferenceObject conference = new ConferenceObject();
        conference.conferenceId = 7L;
        ConfSessionManager.getInstance().start(conference);
        // The free call to 2003 is still up here, yet the reason reported is InConference, so the
        // conference check takes precedence over the VoIP one.
        assertEquals(ErrorCode.Err_SignalLocalInConference.Value(), OpenAVEngine.getInstance().ring("2002").rejectReason);
        // Ending the conference and hanging up clears both earlier causes, leaving the video
        // conference as the only thing on at the next ring.
        ConfSessionManager.getInstance().setState(ConfState.ENDED);
        FreeCallManager.getInstance().hangUp();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());

        VideoConfManager.getInstance().join(new ConfRoomInfoObject());
        assertEquals(ErrorCode.Err_SignalLocalInVideoConf.Value(), OpenAVEngine.getInstance().ring("2002").rejectReason);
    }

    @Test
    public void aCallWhoseSessionIsSetUpAfterItRingsInIsStillAnnounced() {
        VoipSupportManager.getInstance().start(app);
        // With lateSessions set, the engine sets up the session after the ring. The activity must
        // still be started for uid 2002.
        OpenAVEngine.getInstance().lateSessions = true;
        OpenAVEngine.getInstance().ring("2002");
        assertEquals(2002L, shadowOf(app).getNextStartedActivity().getLongExtra("uid", 0));
    }

    @Test
    public void voipSupportFollowsInitRegistrationAndTheCloudSetting() {
        // With the engine unavailable, start leaves support off and ring creates no session at
        // all, so it returns null.
        OpenAVEngine.getInstance().available = false;
        VoipSupportManager.getInstance().start(app);
        assertFalse(VoipSupportManager.getInstance().isVoipSupported());
        assertEquals(null, OpenAVEngine.getInstance().ring("2002"));

        OpenAVEngine.getInstance().available = true;
        // Even with the engine available, voip_enable "0" keeps support off. start is called again
        // after each setting change, since support is only reevaluated there.
        CloudSettingService.getInstance().updateCloudSetting("voip_enable", "0");
        VoipSupportManager.getInstance().start(app);
        assertFalse(VoipSupportManager.getInstance().isVoipSupported());
        CloudSettingService.getInstance().updateCloudSetting("voip_enable", "1");
        VoipSupportManager.getInstance().start(app);
        assertTrue(VoipSupportManager.getInstance().isVoipSupported());

        // Nobody signed in: registration fails.
        AccountManager.getInstance().saveUser(new UserProfileExtensionObject());
        VoipSupportManager.getInstance().start(app);
        assertFalse(VoipSupportManager.getInstance().isVoipSupported());
    }
}
