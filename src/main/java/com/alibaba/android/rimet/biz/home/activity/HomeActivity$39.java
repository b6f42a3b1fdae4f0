/*
 * Handles a click in a popup menu that picks an org micro-app. The clicked entry's type, not its
 * position, indexes into apps, and the app found is passed to the optional listener. The popup is
 * then dismissed.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.List;

import unnamed.PopupMenu;

final class HomeActivity$39 implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    /**
     * These are the menu entries in display order, and apps is a separate list.
     */
    final List items;
    final HomeActivity.OnOrgAppSelectedListener listener;
    final List apps;
    final ListPopupWindow popupWindow;

    HomeActivity$39(HomeActivity homeActivity, List list, HomeActivity.OnOrgAppSelectedListener onOrgAppSelectedListener, List list2, ListPopupWindow listPopupWindow) {
        this.activity = homeActivity;
        this.items = list;
        this.listener = onOrgAppSelectedListener;
        this.apps = list2;
        this.popupWindow = listPopupWindow;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (i >= 0 && i < this.items.size()) {
            PopupMenu.Item item = (PopupMenu.Item) this.items.get(i);
            if (this.listener != null) {
                // item.type is used as the index into apps, so an entry at position 0 with type 3
                // selects apps.get(3). The menu can therefore show apps in a different order from
                // the list.
                this.listener.onSelected((OrgMicroAPPObject) this.apps.get(item.type));
            }
        }
        // The popup is dismissed even for an out-of-range position, but only when one was
        // supplied.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }
}
