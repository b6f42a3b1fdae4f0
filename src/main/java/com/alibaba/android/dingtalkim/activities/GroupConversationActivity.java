/*
 * Hosts a GroupConversationFragment in a container made in code and wires the action bar's search
 * box to it. onCreate must add the fragment before a query arrives, because onQueryTextChange
 * calls the field that onCreate sets. Each change of the search text is trimmed and passed to the
 * fragment, which does its own filtering or reloading.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.SearchView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.fragments.GroupConversationFragment;

import unnamed.R;
import unnamed.ToastUtils;

/**
 * The group list screen (https://qr.dingtalk.com/group_conversation.html): hosts a
 * GroupConversationFragment whose arguments are the intent's extras; the action bar's search
 * box narrows the list.
 */
public class GroupConversationActivity extends IMBaseActivity {
    /**
     * Kept so the search listener can reach the fragment that onCreate added.
     */
    private GroupConversationFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.group_conversation_title);
        FrameLayout container = new FrameLayout(this);
        // The container needs this id because the fragment transaction below finds it by id.
        container.setId(R.id.group_conversation_container);
        setContentView(container);
        fragment = new GroupConversationFragment();
        Bundle args = getIntent().getExtras();
        // The fragment reads its mode from these arguments, so it always gets a bundle, possibly
        // empty, and never null.
        fragment.setArguments(args != null ? args : new Bundle());
        getFragmentManager().beginTransaction().add(R.id.group_conversation_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is only this item's id, and the search view is its action view.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.search);
        SearchView searchView = ToastUtils.createSearchView(this, R.string.search, true);
        item.setActionView(searchView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves a submit to SearchView's default handling, because
                // filtering already happens as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Runs on every keystroke; trimming makes a query of only spaces empty, and the
                // fragment answers an empty keyword by reloading all groups.
                fragment.search(text.trim());
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }
}
