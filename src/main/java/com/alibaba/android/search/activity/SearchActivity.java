/*
 * Runs one search per keyword change and fills one adapter in stages: local rows at once, then
 * friends and messages as their callbacks arrive on the UI thread. Each later stage first checks
 * the adapter's current keyword, so answers for an older keyword are dropped. The full list is
 * rebuilt in showMessages from the local rows, the friend rows gathered so far, sender rows and
 * message rows. Recent searches are stored per signed-in uid as one preference string joined by
 * newlines, and only the broadcast receiver adds to them.
 */
package com.alibaba.android.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.FriendObjectList;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.search.idl.services.SearchIService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import unnamed.AccountManager;
import unnamed.DataCallback;
import unnamed.FriendProvider;
import unnamed.FriendSearchModel;
import unnamed.FunctionItem;
import unnamed.MailSendItem;
import unnamed.MessageItem;
import unnamed.ProfileLauncher;
import unnamed.R;
import unnamed.RawSearchResult;
import unnamed.SearchAdapter;
import unnamed.SearchFunctionPanel;
import unnamed.SearchItem;
import unnamed.ServiceCallback;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;

/**
 * The global search: for the keyword typed (or given as the "keyword" extra) it lists the
 * matching functions, a send-mail row for a mail address, a look-up row for a mobile number, the
 * friends whose nick or alias holds the keyword, the DING senders and the messages the server
 * finds. With no keyword it shows the user's recent searches, which the result rows record
 * through the "com.workapp.add.search.history" broadcast.
 */
public class SearchActivity extends DingtalkBaseActivity {
    public static final String URL = "https://qr.app.example/page/search";
    private static final String PREFS = "search";
    private static final String PREF_HISTORY = "history_";
    private static final int HISTORY_MAX = 10;
    /**
     * A mobile number is an optional plus, a digit, then at least four digits or hyphens, so 12345
     * or 138-0013 match but 1234 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("\\+?[0-9][0-9-]{4,}");
    private EditText input;
    private TextView historyView;
    private SearchAdapter adapter;
    private List<FunctionItem> functions;
    /**
     * The friend rows of the current search. Each search replaces the list, showFriends fills it,
     * and showMessages merges it into the full list.
     */
    private List<SearchItem> friendRows = new ArrayList<>();
    /**
     * Records the history extra of each local broadcast; the shown history changes only at the
     * next search call.
     */
    private final BroadcastReceiver historyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            addHistory(intent.getStringExtra("history"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = findViewById(R.id.search_input);
        historyView = findViewById(R.id.search_history);
        adapter = new SearchAdapter(this);
        ((ListView) findViewById(R.id.search_list)).setAdapter(adapter);
        functions = SearchFunctionPanel.functions(this);
        // Registration is local to this process and is paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(historyReceiver, new IntentFilter("com.workapp.add.search.history"));
        // The watcher is added only after adapter and functions exist, because every text change,
        // including the setText below, runs search at once.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed, so spaces alone count as an empty keyword and show the
                // history.
                search(s.toString().trim());
            }
        });
        String keyword = getIntent().getStringExtra("keyword");
        // A given keyword is searched through the watcher once it is set. With none, search runs
        // directly so the history shows.
        if (TextUtils.isEmpty(keyword)) {
            search("");
        } else {
            input.setText(keyword);
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(historyReceiver);
        super.onDestroy();
    }

    /**
     * Called with a trimmed keyword on every edit; the empty keyword clears the list and shows
     * only the history.
     */
    void search(String keyword) {
        List<String> history = getHistory();
        historyView.setText(TextUtils.join("\n", history));
        // The history is visible only for an empty keyword, and only when it has entries.
        historyView.setVisibility(keyword.isEmpty() && !history.isEmpty() ? View.VISIBLE : View.GONE);
        List<SearchItem> rows = new ArrayList<>();
        // Cleared so friends found for the previous keyword are not merged into this keyword's
        // results.
        friendRows = new ArrayList<>();
        if (keyword.isEmpty()) {
            adapter.setResults(keyword, rows);
            return;
        }
        // Matching ignores case by lower-casing both sides in the root locale; a function matches
        // when its name holds the key anywhere.
        String key = keyword.toLowerCase(Locale.ROOT);
        for (FunctionItem function : functions) {
            if (function.getName().toString().toLowerCase(Locale.ROOT).contains(key)) {
                rows.add(function);
            }
        }
        if (Patterns.EMAIL_ADDRESS.matcher(keyword).matches()) {
            rows.add(new MailSendItem(getString(R.string.search_send_mail, keyword), keyword));
        }
        if (MOBILE.matcher(keyword).matches()) {
            rows.add(new ProfileLauncher(keyword, "search"));
        }
        // Local rows are shown at once; friends and messages follow from their callbacks.
        adapter.setResults(keyword, rows);
        searchFriends(keyword);
        // Asks for up to 50 messages from offset 0. An error only shows a toast, and the local
        // rows stay.
        ServiceLocator.getService(SearchIService.class).searchMessages(keyword, 0, 50, new ServiceCallback<List<RawSearchResult>>() {
            @Override
            public void onLoadSuccess(List<RawSearchResult> results) {
                runOnUiThread(() -> showMessages(keyword, rows, results));
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                runOnUiThread(() -> ToastUtils.show(code, reason));
            }
        });
    }

    private void searchFriends(String keyword) {
        FriendProvider.getInstance().searchFriends(keyword, new DataCallback<FriendObjectList>() {
            @Override
            public void onDataReceived(FriendObjectList list) {
                runOnUiThread(() -> showFriends(keyword, list.friendList));
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    private void showFriends(String keyword, List<UserProfileObject> friends) {
        // Drops answers for a keyword the user has since changed, and answers that arrive while
        // the screen is finishing.
        if (!keyword.equals(adapter.getKeyword()) || isFinishing()) {
            return;
        }
        List<SearchItem> models = new ArrayList<>();
        for (UserProfileObject friend : friends) {
            models.add(new FriendSearchModel(friend));
        }
        // The rows are both kept and shown, so showMessages can rebuild the list with them.
        // Friends that arrive after the messages are only appended through addPeople.
        friendRows.addAll(models);
        adapter.addPeople(models);
    }

    /** Adds a row for each sender whose name holds the keyword, then the messages themselves. */
    private void showMessages(String keyword, List<SearchItem> rows, List<RawSearchResult> results) {
        if (!keyword.equals(adapter.getKeyword()) || isFinishing()) {
            return;
        }
        String key = keyword.toLowerCase(Locale.ROOT);
        // The linked map keeps senders in first-seen order and counts their messages. Senders Ann,
        // Bob, Ann with key an give one row, Ann with 2.
        Map<String, Integer> senders = new LinkedHashMap<>();
        List<SearchItem> messages = new ArrayList<>();
        for (RawSearchResult result : results) {
            MessageItem message = MessageItem.fromRawResult(result);
            // Results that give no message item are skipped and do not count for their sender.
            if (message == null) {
                continue;
            }
            messages.add(message);
            String sender = result.senderName;
            if (sender != null && sender.toLowerCase(Locale.ROOT).contains(key)) {
                senders.put(sender, senders.containsKey(sender) ? senders.get(sender) + 1 : 1);
            }
        }
        // The final order is local rows, friends, sender rows, then messages.
        List<SearchItem> all = new ArrayList<>(rows);
        all.addAll(friendRows);
        for (Map.Entry<String, Integer> sender : senders.entrySet()) {
            all.add(new SearchItem(sender.getKey(), getString(R.string.search_sender_desc, sender.getValue())));
        }
        all.addAll(messages);
        adapter.setResults(keyword, all);
    }

    private String historyKey() {
        // Keyed by the signed-in uid, so each account on the device keeps its own list.
        return PREF_HISTORY + AccountManager.getInstance().getCurrentUid();
    }

    /** The user's recent searches, newest first. */
    public List<String> getHistory() {
        String saved = getSharedPreferences(PREFS, MODE_PRIVATE).getString(historyKey(), "");
        // An empty string would split into one empty entry, so it yields an empty list instead.
        // The copy is mutable because addHistory edits it.
        return saved.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    void addHistory(String entry) {
        if (entry == null || entry.trim().isEmpty()) {
            return;
        }
        // Newlines separate the stored entries, so they become spaces to keep each entry on one
        // line.
        entry = entry.replace('\n', ' ').trim();
        List<String> history = getHistory();
        // A repeated entry moves to the front: history a, b, c plus b gives b, a, c. Past 10
        // entries the oldest are cut.
        history.remove(entry);
        history.add(0, entry);
        while (history.size() > HISTORY_MAX) {
            history.remove(history.size() - 1);
        }
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(historyKey(), TextUtils.join("\n", history)).apply();
    }
}
