/*
 * Drives the contact screens against the registered contact and user servers: the contacts tab,
 * ContactPickerActivity in multi-choice, single-choice and forward modes, the org browser, the
 * paged CRM list, and phonebook upload and matching. setUp signs in uid 1 as an employee of org
 * 100. For uids 5 (Ann) and 6 (Bob) it registers profiles, fills the profile cache and saves each
 * one as a common contact, so every list starts with those two people. After each action that
 * loads data, the tests call Got.idle and only then assert on adapters or on Got results;
 * started() reads the next activity the application launched.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.wukong.im.Conversation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.*;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.uidic.cells.CheckableCell;
import com.alibaba.android.user.model.*;
import com.alibaba.android.user.idl.services.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;

import standin.*;

@RunWith(RobolectricTestRunner.class)
public class ContactListsTest {
    /**
     * Tests seed orgs, departments, employees and CRM customers here, and read the common contacts
     * removed per user.
     */
    private ContactServer contacts;
    private UserServer users;

    @Before
    public void setUp() {
        ServerRegistry.reset();
        contacts = (ContactServer) ServiceLocator.getService(ContactIService.class);
        users = (UserServer) ServiceLocator.getService(UserIService.class);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 1L;
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = 100L;
        org.orgName = "Acme";
        me.orgEmployees = new ArrayList<>(Collections.singletonList(org));
        AccountManager.getInstance().saveUser(me);
        for (long uid = 5; uid <= 6; uid++) {
            UserProfileExtensionObject p = new UserProfileExtensionObject();
            p.uid = uid;
            p.nick = uid == 5 ? "Ann" : "Bob";
            // This yields 13800000005 for Ann and 13800000006 for Bob. Ann's number is what the
            // picker search and the address book match on.
            p.mobile = "1380000000" + uid;
            users.putProfile(p);
            ContactCacheManager.getInstance().getUserProfileCache().updateUserProfile(p);
            CommonContact c = new CommonContact();
            c.uid = uid;
            c.orgTitle = "Engineer";
            // Each uid is saved in its own call with a one-element list, and both end up as common
            // contacts: group 1 of the tab's adapter starts with 2 children.
            ContactCacheManager.getInstance().getCommonContactCache().saveCommonContacts(Collections.singletonList(c));
        }
    }

    /**
     * It reads the application's shadow, so activities started from a fragment, an adapter row or
     * a dialog are all seen here.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void contactsTabListsOrgExternalAndOfficeEntriesAndDeletesACommonContact() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrgHomeFragment tab = new OrgHomeFragment();
        // commitNow attaches the fragment at once, so its views exist before the loads are
        // drained.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Got.idle();
        // The tab shows four rows. Row 0 opens org 100's contacts, row 2 the external contacts and
        // row 3 the CRM list; row 1 is not exercised.
        assertEquals(4, tab.orgRows.getChildCount());
        tab.orgRows.getChildAt(0).performClick();
        Intent org = started();
        assertEquals("OrgContactFragment", org.getStringExtra("fragment_key"));
        assertEquals(100L, org.getLongExtra("display_enterprise_oid", 0L));
        tab.orgRows.getChildAt(2).performClick();
        assertEquals("ExternalContactFragment", started().getStringExtra("fragment_key"));
        tab.orgRows.getChildAt(3).performClick();
        assertEquals("CrmListFragment", started().getStringExtra("fragment_key"));

        // Group 0 of the adapter holds the two web entries, and group 1 holds the common contacts
        // in setUp order.
        ContactExpandableAdapter adapter = tab.adapter;
        adapter.getChildView(0, 0, false, null, null).performClick();
        assertEquals("https://app.example/external/list_external.html", started().getDataString());
        adapter.getChildView(0, 1, false, null, null).performClick();
        assertEquals("https://qr.app.example/page/office", started().getDataString());

        assertEquals(2, adapter.getChildrenCount(1));
        // A long click opens a dialog. Item 0 opens Ann's profile (user 5). Item 1 asks for
        // confirmation, and the positive button removes Ann from user 1's common contacts on the
        // server and from the adapter, leaving only Bob.
        adapter.getChildView(1, 0, false, null, null).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        assertEquals(5L, started().getLongExtra("user_id", 0L));
        adapter.getChildView(1, 0, false, null, null).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Got.idle();
        assertTrue(contacts.removedCommonContacts.get(1L).contains(5L));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals("Bob", ((ContactItem) adapter.getChild(1, 0)).contact.name);
    }

    @Test
    public void pickerChecksUnchecksSearchesAndKeepsToTheLimit() {
        // With count_limit 1, checking both Ann and Bob and pressing done shows the limit toast
        // and keeps the picker open. Unchecking Ann then returns only uid 6.
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class,
                new Intent().putExtra("count_limit", 1)).setup().get();
        Got.idle();
        CheckableCell ann = picker.adapter.getView(0, null, null).findViewById(R.id.checkable_cell);
        CheckableCell bob = picker.adapter.getView(1, null, null).findViewById(R.id.checkable_cell);
        ann.performClick();
        bob.performClick();
        picker.findViewById(R.id.btn_done).performClick();
        assertEquals("Choose at most 1 contacts", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
        ann.performClick();
        picker.findViewById(R.id.btn_done).performClick();
        assertArrayEquals(new long[]{6L}, shadowOf(picker).getResultIntent().getLongArrayExtra("choose_uids"));

        ContactPickerActivity search = Robolectric.buildActivity(ContactPickerActivity.class, new Intent()).setup().get();
        // "bo" leaves only Bob, and the number 13800000005 finds Ann by her mobile.
        search.searchBox.setText("bo");
        Got.idle();
        assertEquals(1, search.adapter.getCount());
        assertEquals("Bob", ((UserContact) search.adapter.getItem(0)).name);
        search.searchBox.setText("13800000005");
        Got.idle();
        assertEquals(5L, ((UserContact) search.adapter.getItem(0)).id);
    }

    @Test
    public void singleChoicePickerReturnsTheTappedContact() {
        // choose_mode 1 with uid_list [6] lists only Bob. A tap finishes the picker at once with
        // that uid, with no done button needed.
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class,
                new Intent().putExtra("choose_mode", 1).putExtra("uid_list", new long[]{6L})).setup().get();
        Got.idle();
        picker.adapter.getView(0, null, picker.findViewById(R.id.list_view)).performClick();
        assertTrue(picker.isFinishing());
        assertArrayEquals(new long[]{6L}, shadowOf(picker).getResultIntent().getLongArrayExtra("choose_uids"));
    }

    @Test
    public void pickerOpenedToForwardHandsOnTheSingleChat() {
        List<Intent> chosen = new ArrayList<>();
        // A local receiver collects the broadcast the picker sends when forwarding.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chosen.add(intent);
            }
        }, new IntentFilter("action_choose_group_conversation"));
        // When msg_forward is set, done broadcasts message_id m1 together with a conversation
        // whose id is "1:6", made of signed-in uid 1 and chosen uid 6, and then finishes the
        // picker.
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class, new Intent()
                .putExtra("uid_list", new long[]{6L}).putExtra("msg_forward", true).putExtra("message_id", "m1")).setup().get();
        Got.idle();
        picker.adapter.getView(0, null, null).findViewById(R.id.checkable_cell).performClick();
        picker.findViewById(R.id.btn_done).performClick();
        Got.idle();
        assertEquals("m1", chosen.get(0).getStringExtra("message_id"));
        assertEquals("1:6", ((Conversation) chosen.get(0).getSerializableExtra("conversation")).conversationId());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void orgBrowserOpensDepartmentsAndEmployees() {
        // Department 0 holds Ann and the Sales department, and Sales holds Bob. The root therefore
        // lists 2 nodes with Sales first, since clicking node 0 enters it and shows only Bob.
        contacts.addOrg(100L, "Acme");
        long sales = contacts.addDept(100L, 0L, "Sales");
        contacts.addEmployee(100L, 0L, 5L, "Ann", "CEO");
        contacts.addEmployee(100L, sales, 6L, "Bob", "Seller");
        OrgContactActivity browser = Robolectric.buildActivity(OrgContactActivity.class,
                new Intent().putExtra("display_enterprise_oid", 100L).putExtra("intent_key_appId", "app1")).setup().get();
        ListView list = browser.findViewById(R.id.list_view);
        assertEquals(2, browser.nodeAdapter.getCount());
        browser.nodeAdapter.getView(0, null, list).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, browser.nodeAdapter.getCount());
        browser.nodeAdapter.getView(0, null, list).performClick();
        // Bob's profile opens with user id 6 and carries the appId given to the browser. Back
        // returns to the root's 2 nodes, and the search "bo" narrows them to 1.
        Intent profile = started();
        assertTrue(profile.getDataString().endsWith("/user/profile.html"));
        assertEquals(6L, profile.getLongExtra("user_id", 0L));
        assertEquals("app1", profile.getStringExtra("intent_key_appId"));
        browser.onBackPressed();
        assertEquals(2, browser.nodeAdapter.getCount());
        browser.searchBox.setText("bo");
        assertEquals(1, browser.nodeAdapter.getCount());
    }

    @Test
    public void crmCustomersLoadByPages() {
        // With 52 customers, the first page shows 50, and load(true) appends the remaining 2.
        for (int i = 0; i < 52; i++) {
            contacts.addCrmCustomer(100L, "Customer " + i, 1L);
        }
        OrgContactActivity crm = Robolectric.buildActivity(OrgContactActivity.class,
                new Intent().putExtra("display_enterprise_oid", 100L).putExtra("fragment_key", "CrmListFragment")).setup().get();
        assertEquals(50, crm.crmAdapter.getCount());
        crm.crmLoader.load(true);
        assertEquals(52, crm.crmAdapter.getCount());
        // The loader's callback is built directly and given null data, which must leave the 52
        // rows as they are.
        new CrmCustomerLoader$1(crm.crmLoader, true).onDataReceived(null);
        assertEquals(52, crm.crmAdapter.getCount());
    }

    /** The address book: Ann's mobile and a number no user has. */
    public static final class AddressBook extends ContentProvider {
        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // MatrixCursor.addRow requires the row length to match the columns asked for, so each
            // query must request exactly two columns, with the name first and the number second.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"Ann at work", "13800000005"});
            cursor.addRow(new Object[]{"Plumber", "13900000000"});
            return cursor;
        }

        public String getType(Uri uri) { return null; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void addressBookIsUploadedAndMatched() {
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        Got<PhonebookResultObject> uploaded = new Got<>();
        ContactInterface.getInstance().uploadPhonebook(RuntimeEnvironment.getApplication(), uploaded);
        Got<Boolean> matching = new Got<>();
        PhonebookProvider.getInstance().checkPhonebookMatch(matching);
        Got<List<ContactObject>> matched = new Got<>();
        ContactService.getInstance().getMatchedContacts(matched);
        Got.idle();
        // Both entries are uploaded and one is matched, Ann by 13800000005. The matched contact
        // carries the address book's name "Ann at work", not the nick.
        assertEquals(2, uploaded.data.totalCount);
        assertEquals(1, uploaded.data.matchedCount);
        assertEquals(Boolean.TRUE, matching.data);
        assertEquals("Ann at work", matched.data.get(0).name);

        Got<PhonebookResultObject> page = new Got<>();
        PhonebookProvider.getInstance().getPhonebookList(1L, page);
        // After stopPhonebookMatch, a new check must report that matching is off.
        PhonebookProvider.getInstance().stopPhonebookMatch(new Got<>());
        PhonebookProvider.getInstance().checkPhonebookMatch(matching);
        Got.idle();
        assertEquals("Plumber", page.data.contacts.get(0).name);
        assertEquals(Boolean.FALSE, matching.data);
    }
}
