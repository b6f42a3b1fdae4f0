/*
 * Click listener for a CRM contact's mobile number that picks one of two action sheets. When
 * callDisabled is set, a plain two-string sheet offering copy and save is handled by
 * UserProfileActivity$21$1. Otherwise a MessageActionAdapter is filled with normal call, copy and
 * save, plus any business-call entries from addBusinessCallMenu, and UserProfileActivity$21$2
 * handles the choice.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.CrmContactObject;

import unnamed.MessageActionAdapter;
import unnamed.MenuAction;
import unnamed.ActionSheet;
import unnamed.R;

final class UserProfileActivity$21 implements View.OnClickListener {
    final CrmContactObject val$contact;
    final UserProfileActivity this$0;

    UserProfileActivity$21(UserProfileActivity userProfileActivity, CrmContactObject crmContactObject) {
        this.this$0 = userProfileActivity;
        this.val$contact = crmContactObject;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        if (this.this$0.callDisabled) {
            new ActionSheet.Builder(this.this$0).setItems(new String[]{this.this$0.getString(R.string.copy_to_clipboard), this.this$0.getString(R.string.insert_into_local_contact)}, new UserProfileActivity$21$1(this)).show();
            return;
        }
        MessageActionAdapter messageActionAdapter = new MessageActionAdapter(this.this$0);
        // Each MenuAction uses the same string resource as both id and label; the id is what
        // UserProfileActivity$21$2 checks.
        messageActionAdapter.add(new MenuAction(R.string.conf_txt_normal_calling, R.string.conf_txt_normal_calling), false);
        messageActionAdapter.add(new MenuAction(R.string.copy_to_clipboard, R.string.copy_to_clipboard), false);
        messageActionAdapter.add(new MenuAction(R.string.insert_into_local_contact, R.string.insert_into_local_contact), false);
        this.this$0.addBusinessCallMenu(messageActionAdapter);
        // The adapter is also handed to the handler so it can map the clicked index back to its
        // MenuAction.
        new ActionSheet.Builder(this.this$0).setAdapter(messageActionAdapter, new UserProfileActivity$21$2(this, messageActionAdapter)).show();
    }
}
