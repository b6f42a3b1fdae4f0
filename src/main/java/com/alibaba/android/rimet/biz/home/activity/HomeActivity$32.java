/*
 * Handles clicks in the Ding list filter popup. The clicked entry's type, from 0 to 4, becomes the
 * fragment's filter, and the entry's label is copied into the title view. Two other views are then
 * shown or hidden to suit that filter, and the popup is dismissed on every click.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.ding.base.objects.DingListFragment;

import java.util.List;

import unnamed.PopupMenu;

final class HomeActivity$32 implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    final List items;
    /**
     * This fragment receives the chosen filter through setFilter.
     */
    final DingListFragment fragment;
    final ListPopupWindow popupWindow;

    HomeActivity$32(HomeActivity homeActivity, List list, DingListFragment dingListFragment, ListPopupWindow listPopupWindow) {
        this.activity = homeActivity;
        this.items = list;
        this.fragment = dingListFragment;
        this.popupWindow = listPopupWindow;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // An out-of-range position or a type outside 0 to 4 changes nothing, but the popup is
        // still dismissed below.
        if (i >= 0 && i < this.items.size()) {
            PopupMenu.Item item = (PopupMenu.Item) this.items.get(i);
            // Types 0 and 1 hide view 2131493732 and show 2131493735. Types 2 and 3 show both
            // views, and type 4 shows the first and hides the second. Here 8 is View.GONE and 0 is
            // View.VISIBLE.
            if (item.type == 0) {
                this.fragment.setFilter(0);
                ((TextView) this.activity.findViewById(2131493731)).setText(item.label);
                this.activity.findViewById(2131493732).setVisibility(8);
                this.activity.findViewById(2131493735).setVisibility(0);
            } else if (item.type == 1) {
                this.fragment.setFilter(1);
                ((TextView) this.activity.findViewById(2131493731)).setText(item.label);
                this.activity.findViewById(2131493732).setVisibility(8);
                this.activity.findViewById(2131493735).setVisibility(0);
            } else if (item.type == 2) {
                this.fragment.setFilter(2);
                ((TextView) this.activity.findViewById(2131493731)).setText(item.label);
                this.activity.findViewById(2131493732).setVisibility(0);
                this.activity.findViewById(2131493735).setVisibility(0);
            } else if (item.type == 3) {
                this.fragment.setFilter(3);
                ((TextView) this.activity.findViewById(2131493731)).setText(item.label);
                this.activity.findViewById(2131493732).setVisibility(0);
                this.activity.findViewById(2131493735).setVisibility(0);
            } else if (item.type == 4) {
                this.fragment.setFilter(4);
                ((TextView) this.activity.findViewById(2131493731)).setText(item.label);
                this.activity.findViewById(2131493732).setVisibility(0);
                this.activity.findViewById(2131493735).setVisibility(8);
            }
        }
        // The dismissal sits outside the bounds check, so the popup closes even when no entry was
        // applied.
        this.popupWindow.dismiss();
    }
}
