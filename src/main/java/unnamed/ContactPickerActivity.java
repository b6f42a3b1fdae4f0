/*
 * The list comes from one of two sources chosen in onCreate: the profiles of uid_list fetched
 * through ContactInterface, or CommonContactLoader, which reports back through onFinish. Both end
 * in showContacts, which keeps the full list in contacts. The search box swaps the adapter's items
 * for search results, and an empty query restores the full list. Choices live in the base
 * activity's "contacts" selection, which Done reads. Too many choices give a toast; one uid from a
 * forward screen goes back as a conversation broadcast; otherwise the uids are returned as the
 * activity result.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact picker: the users of uid_list, or else the common contacts, for the user to check
 * (choose_mode 0) or to tap one of (1 and 2); the search box searches all known users. Done
 * returns the chosen uids as choose_uids, at most count_limit of them.
 */
public final class ContactPickerActivity extends BaseContactActivity implements LoadListener {
    ChooseTypeAdapter adapter;
    private final List<UserContact> contacts = new ArrayList<>();
    private final CommonContactLoader commonLoader = new CommonContactLoader();
    private final ContactSearchLoader searchLoader = new ContactSearchLoader();

    @Override
    protected int getContentLayoutId() {
        return R.layout.contact_list;
    }

    @Override
    protected int getContainerId() {
        return R.id.ll_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mActionBar.setTitle(title != null ? title : getString(R.string.contact_choose_title));
        adapter = new ChooseTypeAdapter(this, intent.getIntExtra("choose_mode", 0));
        ((ListView) findViewById(R.id.list_view)).setAdapter(adapter);
        findViewById(R.id.btn_done).setOnClickListener(v -> finishChoosing());
        // Preselected users enter the selection with only their id, with name and mobile null.
        // They are returned on Done even if the list never shows them.
        long[] selected = intent.getLongArrayExtra("KEY_SELECTED_UIDS");
        for (int i = 0; selected != null && i < selected.length; i++) {
            getSelection("contacts").add(new UserContact(selected[i], null, null));
        }
        long[] uids = intent.getLongArrayExtra("uid_list");
        if (uids != null) {
            List<Long> list = new ArrayList<>();
            for (long uid : uids) {
                list.add(uid);
            }
            // The callback may arrive on another thread, so both outcomes are posted to the main
            // thread before any view is touched.
            ContactInterface.getInstance().fetchUserProfiles(list, new CallbackOf<>(profiles -> {
                List<UserContact> users = new ArrayList<>();
                for (UserProfileObject profile : profiles) {
                    users.add(new UserContact(profile.uid, profile.nick, profile.mobile));
                }
                MainThreadHandler.getHandler().post(() -> showContacts(users));
            }, (code, reason) -> MainThreadHandler.getHandler().post(() -> ToastUtils.showError(code, reason))));
        } else {
            // With no uid_list, the common contacts load, and this activity, as the LoadListener,
            // gets onFinish.
            commonLoader.load(this);
        }
    }

    /** The users to choose from, less the user's own entry when filter_myself is set. */
    void showContacts(List<UserContact> users) {
        contacts.clear();
        long me = AccountManager.getInstance().getCurrentUid();
        for (UserContact user : users) {
            // With filter_myself false everyone stays; with true, only entries whose id is the
            // signed-in uid are dropped.
            if (!getIntent().getBooleanExtra("filter_myself", false) || user.id != me) {
                contacts.add(user);
            }
        }
        // The adapter gets a copy, so a later clear of contacts does not empty the shown list.
        adapter.setItems(new ArrayList<>(contacts));
        // The empty view also shows when the only user was the signed-in user and was filtered
        // out.
        findViewById(R.id.tv_empty).setVisibility(contacts.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    @Override
    public void onFinish(boolean hasMore, int total) {
        List<UserContact> users = new ArrayList<>();
        for (ContactItem item : commonLoader.getItems()) {
            users.add(item.contact);
        }
        showContacts(users);
    }

    @Override
    public void onFail() {
    }

    @Override
    public void onQueryChanged(String query) {
        if (TextUtils.isEmpty(query)) {
            adapter.setItems(new ArrayList<>(contacts));
            return;
        }
        // Results are posted back to the main thread. A failed search is dropped quietly and
        // leaves the list as it was.
        searchLoader.search(query, new CallbackOf<>(result -> MainThreadHandler.getHandler().post(() -> showResults(query, result)), (code, reason) -> {
        }));
    }

    /** Search results arrived (on the main thread); a later query's results replace them. */
    void showResults(String query, ContactSearchResultModel result) {
        // Searches for "a" then "ab" can answer in either order. An answer whose query no longer
        // matches the box is dropped, so only the latest query's results show.
        if (!query.equals(searchBox.getText().toString())) {
            return;
        }
        List<UserContact> found = new ArrayList<>();
        for (Object user : result.results) {
            UserIdentityObject identity = (UserIdentityObject) user;
            // A user without a display name is listed under the mobile number.
            found.add(new UserContact(identity.uid, identity.displayName != null ? identity.displayName : identity.mobile, identity.mobile));
        }
        adapter.setItems(found);
    }

    /** Returns the chosen users; more than count_limit shows count_limit_tips instead. */
    void finishChoosing() {
        List<Object> chosen = getSelection("contacts").getItems();
        // With no count_limit every choice passes. With a limit of 9 and 10 chosen, the toast
        // shows and the picker stays open.
        int limit = getIntent().getIntExtra("count_limit", Integer.MAX_VALUE);
        if (chosen.size() > limit) {
            int tips = getIntent().getIntExtra("count_limit_tips", 0);
            // A count_limit_tips of 0 means no tip was given, so the default text is formatted
            // with the limit.
            ToastUtils.showToast(tips != 0 ? getString(tips) : getString(R.string.contact_choose_limit, limit));
            return;
        }
        long[] uids = new long[chosen.size()];
        for (int i = 0; i < uids.length; i++) {
            // The cast expects every selected item to be a UserContact, as onCreate adds.
            uids[i] = ((UserContact) chosen.get(i)).id;
        }
        // Only a single choice can be forwarded. Several uids, or one without a forward flag, go
        // back as the result.
        if (uids.length == 1 && handOnToForward(uids[0])) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("choose_uids", uids));
        finish();
    }

    /**
     * Opened by the forward screen (msg_forward, name_card_forward, from_share): the single chat
     * with the chosen contact goes back to it as the group list hands on a group; false otherwise.
     */
    private boolean handOnToForward(long uid) {
        Intent intent = getIntent();
        // The flags are checked in this order, so msg_forward wins when several are set.
        String action = intent.getBooleanExtra("msg_forward", false) ? "action_choose_group_conversation"
                : intent.getBooleanExtra("name_card_forward", false) ? "com.workapp.conversation.forward.NAMECARD"
                : intent.getBooleanExtra("from_share", false) ? "action_share" : null;
        if (action == null) {
            return false;
        }
        // true is returned before the conversation exists. The picker closes only after the
        // broadcast is sent; on failure it stays open with an error toast and sets no result.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                ConversationUtils.fetchTitle(conversation, title -> {
                    Intent chosen = new Intent(action).putExtra("conversation", conversation)
                            .putExtra("title", title).putExtra("message_id", intent.getStringExtra("message_id"));
                    LocalBroadcastManager.getInstance(ContactPickerActivity.this).sendBroadcast(chosen);
                    finish();
                });
            }

            @Override
            public void onException(String code, String reason) {
                ToastUtils.showError(code, reason);
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, null, null, null, 1, uid);
        return true;
    }
}
