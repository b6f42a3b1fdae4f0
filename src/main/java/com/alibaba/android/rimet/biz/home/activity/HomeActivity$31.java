/*
 * Handles clicks in the home screen's popup menu by mapping the clicked entry's type to one
 * action: mail, add friend, create group, conference, scan or space. Each matched action reports
 * the click, starts its screen from the home activity and dismisses the popup. A position outside
 * the list or an unmatched type does nothing, and the popup stays open.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.dingtalk.cmailbase.space.SpaceInterface;
import com.alibaba.dingtalk.scanbase.QRCodeInterface;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;

import java.util.List;

import unnamed.AccountManager;
import unnamed.PopupMenu;
import unnamed.ReportManager;

final class HomeActivity$31 implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    /**
     * Holds the menu entries in display order, so the clicked position indexes into this list.
     */
    final List items;
    /**
     * This popup is dismissed only after a matched action.
     */
    final ListPopupWindow popupWindow;

    HomeActivity$31(HomeActivity homeActivity, List list, ListPopupWindow listPopupWindow) {
        this.activity = homeActivity;
        this.items = list;
        this.popupWindow = listPopupWindow;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The bounds check guards items.get against positions the adapter might send outside the
        // list.
        if (i >= 0 && i < this.items.size()) {
            PopupMenu.Item item = (PopupMenu.Item) this.items.get(i);
            // The switch is on the entry's type, not on the position i, so reordering the menu
            // does not change which action runs.
            switch (item.type) {
                case 2131690757: {
                    // Every branch except scan reports the click under the current page's name,
                    // pageNames[currentPage], so currentPage must be a valid index into pageNames.
                    ReportManager.getInstance().ctrlClicked(this.activity.pageNames[this.activity.currentPage], "mainpage_mail_click", null);
                    MailInterface mailInterface = MailInterface.getInstance();
                    // The mailbox is opened for the account that getDefaultAccount returns.
                    mailInterface.openMailbox(this.activity, mailInterface.getDefaultAccount());
                    this.popupWindow.dismiss();
                    break;
                }
                case 2131692274: {
                    ReportManager.getInstance().ctrlClicked(this.activity.pageNames[this.activity.currentPage], "mainpage_addfriend_click", null);
                    ContactInterface.getInstance().startAddFriend(this.activity);
                    this.popupWindow.dismiss();
                    break;
                }
                case 2131692275:
                    ReportManager.getInstance().ctrlClicked(this.activity.pageNames[this.activity.currentPage], "mainpage_groupchat_create_click", null);
                    IMInterface.getInstance().startCreateGroup(this.activity, "maipage_create");
                    this.popupWindow.dismiss();
                    break;
                case 2131692282: {
                    ReportManager.getInstance().ctrlClicked(this.activity.pageNames[this.activity.currentPage], "mainpage_meeting_click", null);
                    TelConfInterface.getInstance().startConference(this.activity);
                    this.popupWindow.dismiss();
                    break;
                }
                case 2131693320: {
                    ((Statistics) Doraemon.getArtifact("STATISTICS")).ctrlClicked(null, "mainpage_scan_click", null);
                    Bundle bundle = new Bundle();
                    // The bundle carries the single extra completed_back_to_target_action and is
                    // handed to startScan with the activity.
                    bundle.putString("completed_back_to_target_action", "com.workapp.vcard.camera.recognized");
                    QRCodeInterface.getInstance().startScan(this.activity, bundle);
                    this.popupWindow.dismiss();
                    break;
                }
                case 2131693825: {
                    ReportManager.getInstance().ctrlClicked(this.activity.pageNames[this.activity.currentPage], "mainpage_space_click", null);
                    SpaceInterface spaceInterface = SpaceInterface.getInstance();
                    AccountManager.getInstance().getCurrentUid();
                    // Only the activity is passed to openSpace.
                    spaceInterface.openSpace(this.activity);
                    this.popupWindow.dismiss();
                    break;
                }
                // An unmatched type falls through here without dismissing the popup.
                default:
                    break;
            }
        }
    }
}
