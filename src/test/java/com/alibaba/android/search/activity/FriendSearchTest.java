package com.alibaba.android.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.activities.ImTestSupport;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.user.idl.services.FriendIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.doraemon.threadpool.Thread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.FriendServer;
import standin.ImServer;
import standin.ServerRegistry;
import standin.UserServer;
import unnamed.AccountManager;
import unnamed.R;
import unnamed.SearchAdapter;

@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest {
    /**
     * Kept after the reset so a test can add more profiles once setUp is done, as the
     * mobile-number test does for uid 43.
     */
    private UserServer users;
    /**
     * Replaced by every clickPerson call. Intents left over from an earlier launch are no longer
     * reachable through next().
     */
    private static SearchActivity activity;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        AccountManager.getInstance().saveUser(me);
        users = (UserServer) ServerRegistry.get(UserIService.class);
        // The active flag is left null here, unlike uid 43 later, which is stored with false.
        users.putProfile(user(42L, "Lee", "+86-13800000042", null));
    }

    /**
     * active is a boxed Boolean so a profile can keep it unset (null) as well as true or false.
     */
    private static UserProfileExtensionObject user(long uid, String nick, String mobile, Boolean active) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        user.nick = nick;
        user.mobile = mobile;
        user.isActive = active;
        return user;
    }

    /**
     * Alternates draining the thread pool and the main looper three times. Work passed back and
     * forth between them is then done before the test asserts on views or intents.
     */
    private static void settle() {
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Fails with AssertionError when no adapter item is a BaseModel, for example when the keyword
     * matched nothing. Otherwise it returns the clicked row so the caller can read its text or
     * press its buttons.
     */
    private static View clickPerson(String keyword) {
        activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("keyword", keyword)).setup().get();
        settle();
        ListView list = activity.findViewById(R.id.search_list);
        SearchAdapter adapter = (SearchAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BaseModel) {
                // A null convertView makes the adapter inflate a fresh row, which is then clicked
                // directly instead of through the ListView.
                View row = adapter.getView(i, null, list);
                row.performClick();
                settle();
                return row;
            }
        }
        throw new AssertionError("no person row");
    }

    /**
     * Each call consumes one started intent from the shadow's queue. Once the queue is empty it
     * returns null.
     */
    private static Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void friendRow() {
        ((FriendServer) ServerRegistry.get(FriendIService.class)).addFriends(1L, 42L);
        ((ImServer) ServerRegistry.get(ImServer.class)).saveUser(42L, "Boss", "boss");
        // The keyword matches the IM-side name saved for uid 42, not the profile nick. The row
        // shows that name as its title and the nick in its description.
        View row = clickPerson("bos");
        assertEquals("Boss", ((TextView) row.findViewById(R.id.tv_friend_name)).getText().toString());
        assertEquals("Nickname: Lee", ((TextView) row.findViewById(R.id.tv_friend_desc)).getText().toString());
        Intent profile = next();
        assertEquals("https://qr.app.example/user/profile.html", profile.getDataString());
        assertEquals(42L, profile.getLongExtra("user_id", 0));
        // History stores the name shown on the row, not the partial keyword that was typed.
        assertEquals("Boss", activity.getHistory().get(0));
    }

    @Test
    public void messageButtonOpensTheChatAndCallDials() {
        ((FriendServer) ServerRegistry.get(FriendIService.class)).addFriends(1L, 42L);
        View row = clickPerson("Lee");
        // Drops the profile intent started by the row click, so the following next() calls see the
        // chat intent and then the dial intent.
        next();
        row.findViewById(R.id.iv_send_message).performClick();
        settle();
        // The opened chat is expected to be keyed by the signed-in uid and the friend uid, 1 and
        // 42.
        assertEquals("1:42", ImTestSupport.openedChat(next()));
        row.findViewById(R.id.iv_call).performClick();
        assertEquals("tel:+86-13800000042", next().getDataString());
    }

    @Test
    public void mobileRow_afterExtensionCheck() {
        // A number equal to a stored profile's mobile opens the profile by user_id.
        clickPerson("+86-13800000042");
        assertEquals(42L, next().getLongExtra("user_id", 0));

        // uid 43 is stored inactive (false), and its result opens the profile page by user_mobile
        // instead of by user_id.
        users.putProfile(user(43L, "Kim", "13900000043", false));
        clickPerson("13900000043");
        assertEquals("13900000043", next().getStringExtra("user_mobile"));

        // A number with no profile still opens the profile page with user_mobile set. It shows no
        // toast and is stored as typed in history.
        clickPerson("13700000000");
        Intent unknown = next();
        assertEquals("https://qr.app.example/user/profile.html", unknown.getDataString());
        assertEquals("13700000000", unknown.getStringExtra("user_mobile"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("13700000000", activity.getHistory().get(0));
    }
}
