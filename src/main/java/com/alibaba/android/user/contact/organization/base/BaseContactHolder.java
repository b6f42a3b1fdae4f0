/*
 * Defines the per-row holder the contact lists use: getLayoutId names the row layout, initView
 * looks up its title, subtitle and divider once, and bind then fills them for each item, so
 * initView must run before bind. Shared context such as the activity, selection, adapter and
 * choose type sits in public fields for the caller to set.
 */
package com.alibaba.android.user.contact.organization.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.BaseContactAdapter;
import unnamed.ContactSelection;
import unnamed.R;

/**
 * A cell of the contact lists: inflated once per row view, then bound to each item it shows. The
 * plain cell shows the item's text; subclasses show more.
 */
public abstract class BaseContactHolder<T> {
    /** The cell kinds; a cell type is the kind's ordinal plus one. */
    public enum CellType {
        DEPT, EMPLOYEE, ORG, ORG_TITLE, SECTION, SEARCH, SUB_DEPT, MANAGER, MORE, EXTERNAL, FOLD, DEVICE,
        CUSTOMER, CHOOSE_CONTACT, CHECKABLE_CONTACT, CONTACT, LABEL, TIP;

        /**
         * Returns values(), which makes a new array on each call, so callers may change the result
         * freely.
         */
        public static CellType[] all() {
            return values();
        }
    }

    public Activity activity;
    public int chooseType;
    public ContactSelection selection;
    public BaseContactAdapter adapter;
    public Object previousItem;
    public boolean showDivider;
    /**
     * Set through setCount; the plain cell never reads it.
     */
    protected int count;
    protected TextView title;
    protected TextView subTitle;
    protected View divider;

    public BaseContactHolder(Activity activity) {
        this.activity = activity;
    }

    public int getLayoutId() {
        return R.layout.cell_contact;
    }

    /**
     * These ids must exist in the layout from getLayoutId; a subclass that changes the layout
     * without them leaves the fields null, and bind then throws.
     */
    public void initView(View view) {
        title = view.findViewById(R.id.tv_title);
        subTitle = view.findViewById(R.id.tv_sub_title);
        divider = view.findViewById(R.id.view_divider);
    }

    /** The key of the selection this cell reads and changes. */
    public String getSelectionKey() {
        // Cells that return the same key share one ContactSelection when it is looked up through
        // BaseContactActivity.getSelection.
        return "contacts";
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void bind(T item, int position, ViewGroup parent) {
        // String.valueOf shows a null item as the text "null"; the subtitle is left untouched by
        // the plain cell.
        title.setText(String.valueOf(item));
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    /** The row was tapped. */
    public void onItemClick(T item, int position) {
    }
}
