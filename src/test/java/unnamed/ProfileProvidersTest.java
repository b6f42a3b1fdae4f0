/*
 * Robolectric tests for the friend list, friend requests, user info lookups, the own-profile
 * refresh and the writing of call numbers to the device contacts. setUp resets ServerRegistry,
 * saves user 1, Me, as the current user through AccountManager, and then takes the registry's
 * UserServer, whose putProfile supplies profiles by uid. Every callback comes from keep, which
 * appends results to answers, so tests read results in the order the calls answered. settle drains
 * the Thread pool and the main looper before results are read. written and value turn the contact
 * operations recorded by the shadow ContentResolver into rows to check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.ContactsContract;

import com.alibaba.android.dingtalk.userbase.model.FriendObjectList;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObjectList;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.FriendIService;
import com.alibaba.android.user.idl.services.UserIService;
import com.alibaba.android.user.model.UserInfoObject;
import com.alibaba.doraemon.threadpool.Thread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.FriendServer;
import standin.ImServer;
import standin.ServerRegistry;
import standin.UserServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileProvidersTest {
    private UserServer users;
    /**
     * Shared by every callback of a test and read by position, so calls are expected to answer in
     * the order they were made. JUnit creates a new instance for each test, so the list starts
     * empty each time.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        ServerRegistry.reset();
        // User 1 as the current user is what the friend lists, received requests and
        // refreshOwnProfile below are checked against.
        AccountManager.getInstance().saveUser(user(1L, "Me"));
        users = (UserServer) ServerRegistry.get(UserIService.class);
    }

    private static UserProfileExtensionObject user(long uid, String nick) {
        UserProfileExtensionObject user = new UserProfileExtensionObject();
        user.uid = uid;
        user.nick = nick;
        return user;
    }

    private <T> DataCallback<T> keep() {
        return new DataCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                answers.add(data);
            }

            @Override
            public void onException(String code, String reason) {
                // An error becomes one string, the code and the reason joined by a space, such as
                // "11016 user not found", so it can be compared with plain equals.
                answers.add(code + " " + reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        };
    }

    private static void settle() {
        // Three rounds of waiting for Thread and then idling the main looper, so work that passes
        // between the pool and the main thread more than once still finishes before answers is
        // read.
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void friendsAndRequestsWithAliases() {
        users.putProfile(user(52L, "Lee"));
        users.putProfile(user(53L, "Kim"));
        FriendServer friends = (FriendServer) ServerRegistry.get(FriendIService.class);
        // User 1 has friend 52 and a pending request from 53 with the remark hi. The IM server
        // adds the aliases Boss and K, which must be merged into the results.
        friends.addFriends(1L, 52L);
        friends.addRequest(53L, 1L, "hi");
        ImServer im = (ImServer) ServerRegistry.get(ImServer.class);
        im.saveUser(52L, "Boss", "boss");
        im.saveUser(53L, "K", "k");
        FriendProvider.getInstance().listFriends(0, 20, keep());
        FriendProvider.getInstance().listFriendRequests(0, 20, keep());
        settle();
        // answers.get(0) is the friend list and get(1) the requests, in call order.
        FriendObjectList list = (FriendObjectList) answers.get(0);
        assertEquals("Lee", list.friendList.get(0).nick);
        assertEquals("Boss", list.friendList.get(0).alias);
        FriendRequestObject request = ((FriendRequestObjectList) answers.get(1)).friendRequestList.get(0);
        assertEquals("K", request.userProfileObject.alias);
        // RECEIVED, because the request was sent to user 1, the signed-in user.
        assertEquals(FriendRequestObject.FriendRequestStatus.RECEIVED, request.status);
        assertEquals("hi", request.remark);
    }

    @Test
    public void userInfo() {
        users.putProfile(user(52L, "Lee"));
        // There is no settle: both answers are read at once, so getUserInfo is expected to call
        // back before it returns. Uid 99 has no profile and yields 11016.
        UserInfoProvider.getInstance().getUserInfo(52L, keep());
        UserInfoProvider.getInstance().getUserInfo(99L, keep());
        assertEquals("Lee", ((UserInfoObject) answers.get(0)).nick);
        assertEquals("11016 user not found", answers.get(1));
    }

    @Test
    public void ownProfileRefreshAndErrorCodes() {
        users.putProfile(user(1L, "Me again"));
        UserInfoProvider.getInstance().refreshOwnProfile(keep());
        settle();
        // The refresh answers with null and instead updates the stored current user with the
        // server's profile.
        assertNull(answers.get(0));
        assertEquals("Me again", AccountManager.getInstance().getCurrentUser().nick);
        // No data gives 2012. A profile whose uid (1) differs from the uid asked for (2) gives
        // 2020.
        new UserProfileCallback(1L, keep()).onDataReceived(null);
        new UserProfileCallback(2L, keep()).onDataReceived(user(1L, "Me"));
        assertEquals(Arrays.asList(null, "2012 data error", "2020 access denied"), answers);
    }

    /** The values of each contact row of the last batch written. */
    private static List<ContentValues> written() {
        List<ContentValues> rows = new ArrayList<>();
        // One fake result for operation index 0, pointing at raw contact 5, so rows that refer
        // back to the first insert get RAW_CONTACT_ID 5, which saveCallNumbers checks.
        ContentProviderResult[] refs = {new ContentProviderResult(Uri.parse("content://com.android.contacts/raw_contacts/5"))};
        for (ContentProviderOperation op : shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .getContentProviderOperations(ContactsContract.AUTHORITY)) {
            // The 1 is the number of results that back references may use.
            rows.add(op.resolveValueBackReferences(refs, 1));
        }
        return rows;
    }

    /** The main value (name, number, company, URL) of the first row of this kind. */
    private static String value(List<ContentValues> rows, String mimeType) {
        // Only the first row of the type counts, so with two numbers only 0571-1 is seen. The
        // method gives null when no row has the type.
        for (ContentValues row : rows) {
            if (mimeType.equals(row.getAsString(ContactsContract.Data.MIMETYPE))) {
                return row.getAsString(ContactsContract.Data.DATA1);
            }
        }
        return null;
    }

    @Test
    public void saveCallNumbers() {
        // false gives the organization Free call and true gives Business call. The row counts are
        // exact (two numbers give 8 rows, one number gives 4), so any added or dropped row breaks
        // the test.
        ConfCallController.getInstance().saveCallNumbers(false, "App calls", new ArrayList<>(Arrays.asList("0571-1", "0571-2")));
        settle();
        List<ContentValues> rows = written();
        assertEquals(8, rows.size());
        assertEquals("App calls", value(rows, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE));
        assertEquals("Free call", value(rows, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE));
        assertEquals("https://www.workapp.example", value(rows, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE));
        assertEquals("0571-1", value(rows, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE));
        // The third row is tied to the inserted raw contact through its back reference, which is
        // resolved here to 5.
        assertEquals(5L, (long) rows.get(2).getAsLong(ContactsContract.Data.RAW_CONTACT_ID));

        ConfCallController.getInstance().saveCallNumbers(true, "Service calls", new ArrayList<>(Arrays.asList("0571-3")));
        settle();
        rows = written();
        assertEquals(4, rows.size());
        assertEquals("Business call", value(rows, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE));
    }
}
