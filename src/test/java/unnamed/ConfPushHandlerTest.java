/*
 * Starts conferences through ConfCallController and sends pushes through PushCenter for
 * ConfPushHandler to act on. It then checks the session state, toasts, the windows held by the
 * window manager's shadow, and the conference server's record. setUp resets the registry and the
 * engine, releases the push handler, sets the state to IDLE and signs in uid 1000, who hosts the
 * conferences started here. The push and startConference helpers idle the main looper so posted
 * work has run before any assertion. tearDown idles two seconds so that delayed tasks finish
 * within the test that queued them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingvideosdk.data.ConfRoomInfoObject;
import com.alibaba.android.teleconf.sdk.idl.model.BigShowModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConfErrorPushModle;
import com.alibaba.android.teleconf.sdk.idl.service.ConfIService;
import com.alibaba.wukong.openav.OpenAVEngine;
import com.alibaba.wukong.sync.SyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.ConfServer;
import standin.ServerRegistry;

/**
 * A conference started from a call, then its pushes and the host's controls; the room-info window;
 * the big-show sync.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfPushHandlerTest {
    /**
     * The registered conference server is read to check what the host's controls and the error
     * pushes did to its conference, mute state and member list.
     */
    private ConfServer server;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        OpenAVEngine.getInstance().reset();
        ConfPushHandler.getInstance().release();
        ConfSessionManager.getInstance().setState(ConfState.IDLE);
        ShadowLooper.idleMainLooper();
        signIn(1000L);
        server = (ConfServer) ServerRegistry.get(ConfIService.class);
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * Replacing the saved account lets a test act as another member partway through, for example
     * as a non-host or a leaving member.
     */
    static void signIn(long uid) {
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = uid;
        AccountManager.getInstance().saveUser(me);
    }

    /**
     * Each identity gets the display name "User" + uid, so 2001 and 2002 become "User2001" and
     * "User2002". The window joins these as "User2001, User2002".
     */
    static List<UserIdentityObject> users(long... uids) {
        List<UserIdentityObject> users = new ArrayList<>();
        for (long uid : uids) {
            UserIdentityObject user = new UserIdentityObject();
            user.uid = uid;
            user.displayName = "User" + uid;
            users.add(user);
        }
        return users;
    }

    /**
     * Returns the views added to the application's window manager, read through its Robolectric
     * shadow, so tests can count and inspect floating windows.
     */
    static List<View> windows() {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
    }

    static void push(int type, Object data) {
        PushCenter.push(new PushCenter.PushMessage(type, data));
        ShadowLooper.idleMainLooper();
    }

    /**
     * startCall takes null as its first argument and members 2001 and 2002, and the assertion
     * requires it to be accepted. The id is read back from the session manager because startCall
     * returns only a boolean.
     */
    static long startConference() {
        assertTrue(ConfCallController.getInstance().startCall(null, users(2001L, 2002L)));
        ShadowLooper.idleMainLooper();
        return ConfSessionManager.getInstance().getConferenceId();
    }

    @Test
    public void theConferenceWindowShowsOnceAndPlaysTheCallingAnimation() {
        startConference();
        // The runnable is run directly instead of being posted, and exactly one window must exist
        // afterwards.
        new ShowConfWindowRunnable(ConfPushHandler.getInstance()).run();
        assertEquals(1, windows().size());
        View window = windows().get(0);
        assertEquals("User2001, User2002", ((TextView) window.findViewById(R.id.user_company_info)).getText().toString());
        View company = window.findViewById(R.id.user_company_info);
        // Right after showing, the company text is scaled to 0 and the avatar is GONE; three
        // seconds of looper time later the scale is 1 and the avatar is visible.
        assertEquals(0F, company.getScaleX(), 0F);
        assertEquals(0F, company.getScaleY(), 0F);
        assertEquals(View.GONE, window.findViewById(R.id.user_avatar).getVisibility());

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1F, company.getScaleY(), 0F);
        assertEquals(View.VISIBLE, window.findViewById(R.id.user_avatar).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.user_owner_state).getVisibility());
        assertEquals(View.INVISIBLE, window.findViewById(R.id.user_info_progress).getVisibility());
    }

    @Test
    public void aConferenceChangedPushEndsOnlyTheSameConference() {
        long id = startConference();
        ConfChangedModel changed = new ConfChangedModel();
        // With the id one past the current conference, the end action must leave the conference
        // running.
        changed.conferenceId = id + 1;
        changed.action = "end-conference";
        push(2000, changed);
        assertTrue(ConfSessionManager.getInstance().isInConference());

        changed.conferenceId = id;
        // The same model is resent under type 2005 with the matching id. This time the conference
        // ends, a toast shows, the window is removed and the engine has no current session.
        push(2005, changed);
        assertFalse(ConfSessionManager.getInstance().isInConference());
        assertEquals("The conference has ended", ShadowToast.getTextOfLatestToast());
        assertTrue(windows().isEmpty());
        assertNull(OpenAVEngine.getInstance().getCurrent());
    }

    @Test
    public void levelOneErrorPushToastsLevelTwoEndsTheHostsConferenceOrMakesAMemberLeave() {
        long id = startConference();
        ConfErrorPushModle error = new ConfErrorPushModle();
        error.conferenceId = id;
        // A level 1 error only toasts its cause and keeps the conference.
        error.level = 1;
        error.cause = "Poor network";
        push(2003, error);
        assertEquals("Poor network", ShadowToast.getTextOfLatestToast());
        assertTrue(ConfSessionManager.getInstance().isInConference());

        // At level 2, uid 1000 is the host, so the conference is ended on the server and locally.
        error.level = 2;
        error.cause = "Line lost";
        push(2009, error);
        assertEquals("Line lost", ShadowToast.getTextOfLatestToast());
        assertFalse(ConfSessionManager.getInstance().isInConference());
        assertNull(server.conference(id));
        assertTrue(windows().isEmpty());

        // Idling one second first matters: a second startCall right after the first is refused
        // until then, as the last call test shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // uid 3000 starts the conference and 2001 then takes over as a plain member. The pushed
        // error keeps level 2 from above, so 2001 leaves: the server keeps the conference with
        // only 2002, and the local session ends.
        signIn(3000L);
        id = startConference();
        signIn(2001L);
        error.conferenceId = id;
        push(2003, error);
        assertEquals(Arrays.asList(2002L), server.conference(id).memberUids);
        assertFalse(ConfSessionManager.getInstance().isInConference());
    }

    @Test
    public void theHostMutesUnmutesAndIndicatesAMemberAndARefusalShowsTheFailedToast() {
        long id = startConference();
        List<Long> indicated = new ArrayList<>();
        // The callback receives each uid that the host successfully indicates.
        VideoControlHelper helper = new VideoControlHelper(indicated::add);
        UserIdentityObject member = users(2001L).get(0);
        helper.muteUser(id, member, true);
        assertTrue(server.isMuted(id, 2001L));
        helper.muteUser(id, member, false);
        assertFalse(server.isMuted(id, 2001L));
        helper.indicateUser(id, member);
        assertEquals(Arrays.asList(2001L), indicated);
        // Successful actions show no toast.
        assertNull(ShadowToast.getLatestToast());

        // Signed in as 2002, who is not the host, the indicate request fails. The failure toast
        // appears and the callback is not called, so the list keeps its single entry.
        signIn(2002L);
        helper.indicateUser(id, member);
        assertEquals("The video action failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, indicated.size());
    }

    @Test
    public void theConferenceTheUserIsInOpensByItsIdAndNoneOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no conference, nothing is started; with one, the route ends in the conference id.
        ConfNavigator.getInstance().openCurrentConference(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        long id = startConference();
        ConfNavigator.getInstance().openCurrentConference(activity);
        assertEquals(ConfNavigator.CONFERENCE_ROUTE + id, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void callsArePlacedOnceUntilTheControllerDeactivates() {
        startConference();
        // A second call placed immediately is refused; one second later the same member list is
        // accepted.
        assertFalse(ConfCallController.getInstance().startCall(null, users(2001L, 2003L)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ConfCallController.getInstance().startCall(null, users(2001L, 2003L)));
    }

    @Test
    public void theRoomInfoWindowShowsWhileInAVideoConference() {
        ConfRoomInfoObject room = new ConfRoomInfoObject();
        room.roomName = "Board room";
        room.roomCode = "482913";
        VideoConfManager.getInstance().join(room);
        ShadowLooper.idleMainLooper();
        // The room window is the last one added.
        View window = windows().get(windows().size() - 1);
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals("482913", ((TextView) window.findViewById(R.id.conf_room_code)).getText().toString());

        VideoConfManager.getInstance().leave();
        ShadowLooper.idleMainLooper();
        // Leaving hides the same view with GONE instead of removing it, so the reference taken
        // before still shows the change.
        assertEquals(View.GONE, window.getVisibility());
    }

    @Test
    public void bigShowSyncAcksAndDispatchesEachModel() {
        List<Object> shown = new ArrayList<>();
        // The listener is registered for sync type 2012. sync must return true and hand both
        // models to it in order.
        BigShowManager.Listener listener = (model, flag, extra) -> shown.add(model);
        BigShowManager.getInstance().addListener(2012, listener);
        BigShowModel first = new BigShowModel();
        BigShowModel second = new BigShowModel();
        assertTrue(SyncService.getInstance().sync(2012, Arrays.asList(first, second)));
        assertEquals(Arrays.asList(first, second), shown);
        // The manager is a singleton, so the listener is removed to keep it from receiving syncs
        // in later tests.
        BigShowManager.getInstance().removeListener(2012, listener);
    }
}
