/*
 * Handles a choice from the adapter-backed action sheet for a CRM contact's mobile when calling is
 * allowed. The id of the selected MenuAction picks the action: business call, normal system call,
 * copy to clipboard, or save to local contacts. Each branch also sets a tracking event name, which
 * trackEvent reports after the action, and the sheet is dismissed in every case.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.MessageActionAdapter;
import unnamed.MenuAction;
import unnamed.ClipboardUtils;
import unnamed.R;

final class UserProfileActivity$21$2 implements DialogInterface.OnClickListener {
    final MessageActionAdapter val$menuAdapter;
    final UserProfileActivity$21 this$1;

    UserProfileActivity$21$2(UserProfileActivity$21 this$1, MessageActionAdapter messageActionAdapter) {
        this.this$1 = this$1;
        this.val$menuAdapter = messageActionAdapter;
        // never runs; keeps Disappear referenced
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // An out-of-range index skips both the action and trackEvent, but the dialog is still
        // dismissed.
        if (which >= 0 && which < this.val$menuAdapter.getCount()) {
            String event;
            MenuAction menuAction = (MenuAction) this.val$menuAdapter.getItem(which);
            // Ids are string resource ids, matched against those added in UserProfileActivity$21
            // and by addBusinessCallMenu.
            if (menuAction.id == R.string.dt_conference_make_call_by_businesscall) {
                event = "profile_mobile_servicephone_click";
                // The business-call item carries its TelBizNumInfo in MenuAction.data, which is
                // why it is cast here.
                TelConfInterface.getInstance().makeBusinessCall(this.this$1.this$0, this.this$1.val$contact.mobile, (TelBizNumInfo) menuAction.data);
            } else if (menuAction.id == R.string.conf_txt_normal_calling) {
                event = "profile_phonenumber_systemcall_click";
                UserProfileActivity.callMobile(this.this$1.this$0, this.this$1.val$contact.mobile);
            } else if (menuAction.id == R.string.copy_to_clipboard) {
                event = "profile_mobile_copy_click";
                ClipboardUtils.copy(this.this$1.this$0, this.this$1.val$contact.mobile, this.this$1.this$0.getString(R.string.chat_copy_is_success));
            } else if (menuAction.id == R.string.insert_into_local_contact) {
                event = "profile_mobile_save_click";
                // Same save path as the short sheet in UserProfileActivity$21$1.
                UserProfileActivity.SaveModel saveModel = this.this$1.this$0.new SaveModel((byte) 0);
                saveModel.avatarMediaId = this.this$1.val$contact.avatarMediaId;
                saveModel.name = this.this$1.val$contact.name;
                saveModel.mobile = this.this$1.val$contact.mobile;
                UserProfileActivity.saveToLocalContact(this.this$1.this$0, saveModel);
            } else {
                // An unmatched id still reaches trackEvent, which is then passed null.
                event = null;
            }
            UserProfileActivity.trackEvent(this.this$1.this$0, event);
        }
        dialogInterface.dismiss();
    }
}
