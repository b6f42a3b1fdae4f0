/*
 * Builds a contact screen in onCreate: the subclass's layout goes in first, then an up arrow on
 * the action bar and a single-line search box added to the subclass's container view. Every edit
 * of the box is forwarded to onQueryChanged, which subclasses override to filter. List cells read
 * shared ContactSelection objects through getSelection, one per key, and the up arrow is routed to
 * onBackPressed.
 */
package com.alibaba.android.user.contact.organization.base;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContactSelection;
import unnamed.R;

/**
 * Base of the contact screens: the subclass's layout under an action bar with a back arrow, a
 * search box put in the subclass's container that reports each change of its text, and the
 * selections the list cells share.
 */
public abstract class BaseContactActivity extends Activity {
    protected ActionBar mActionBar;
    public EditText searchBox;
    /**
     * Filled lazily by getSelection and never cleared, so a selection lives as long as the
     * activity.
     */
    private final Map<String, ContactSelection> selections = new HashMap<>();

    protected abstract int getContentLayoutId();

    /** The view the search box goes in. */
    protected abstract int getContainerId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById(getContainerId()) below, which looks the container up in
        // this layout; an id missing from it gives null, and the cast line then throws.
        setContentView(getContentLayoutId());
        // The theme must provide an action bar: without one getActionBar returns null and the next
        // line throws.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        searchBox = new EditText(this);
        searchBox.setSingleLine(true);
        searchBox.setHint(R.string.contact_search_hint);
        ((ViewGroup) findViewById(getContainerId())).addView(searchBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every edit, including clearing the box, which reports an empty
                // string.
                onQueryChanged(s.toString());
            }
        });
    }

    /** The selection the cells with this key share. */
    public ContactSelection getSelection(String key) {
        // The first call for a key creates the selection; later calls with the same key return
        // that same object, so all cells using the key see each other's changes.
        return selections.computeIfAbsent(key, k -> new ContactSelection());
    }

    /** The search text changed. */
    public void onQueryChanged(String query) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home; it acts like the back key
        // and is consumed by returning true.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
