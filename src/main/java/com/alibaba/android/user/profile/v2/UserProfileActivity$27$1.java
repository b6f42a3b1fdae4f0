/*
 * Handles a choice from the phone action sheet built by UserProfileActivity$27. It maps the chosen
 * menu entry's string-resource id to one of four actions on the captured phone value: business
 * call, system call, copy, or save to contacts. It runs that action and then reports a matching
 * tracking event through the activity.
 */
package com.alibaba.android.user.profile.v2;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;

import unnamed.AppContext;
import unnamed.ClipboardUtils;
import unnamed.MenuAction;
import unnamed.MessageActionAdapter;
import unnamed.R;

final class UserProfileActivity$27$1 implements DialogInterface.OnClickListener {
    final UserProfileActivity$27 outer;
    final MessageActionAdapter val$menuAdapter;

    UserProfileActivity$27$1(UserProfileActivity$27 outer, MessageActionAdapter messageActionAdapter) {
        this.outer = outer;
        this.val$menuAdapter = messageActionAdapter;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Guards against positions outside the adapter, such as the negative button codes a dialog
        // can pass in which; in that case nothing runs and nothing is tracked.
        if (which >= 0 && which < this.val$menuAdapter.getCount()) {
            MenuAction menuAction = (MenuAction) this.val$menuAdapter.getItem(which);
            String event = null;
            if (menuAction.id == R.string.dt_conference_make_call_by_businesscall) {
                // The business-call entry carries its TelBizNumInfo in data, as added by
                // UserProfileActivity$37$1, and this cast relies on that.
                TelBizNumInfo telBizNumInfo = (TelBizNumInfo) menuAction.data;
                event = "profile_mobile_servicephone_click";
                TelConfInterface.getInstance().makeBusinessCall(this.outer.activity, this.outer.val$orgExtPropertyObject.itemValue, telBizNumInfo);
            } else if (menuAction.id == R.string.conf_txt_normal_calling) {
                event = "profile_phonenumber_systemcall_click";
                UserProfileActivity.callMobile(this.outer.activity, this.outer.val$orgExtPropertyObject.itemValue);
            } else if (menuAction.id == R.string.copy_to_clipboard) {
                event = "profile_mobile_copy_click";
                ClipboardUtils.copy(this.outer.activity, this.outer.val$orgExtPropertyObject.itemValue, AppContext.getInstance().getContext().getString(R.string.chat_copy_is_success));
            } else if (menuAction.id == R.string.insert_into_local_contact) {
                event = "profile_mobile_save_click";
                // The contact info combines the profile alias, the org extension object and the
                // tapped number before it is saved.
                UserProfileActivity.SaveModel contactInfo = UserProfileActivity.buildContactInfo(this.outer.activity, this.outer.activity.userProfile.alias, this.outer.val$orgEmployeeExtensionObject, this.outer.val$orgExtPropertyObject.itemValue);
                UserProfileActivity.saveToLocalContact(this.outer.activity, contactInfo);
            }
            // If the id matches none of the four branches, event stays null and is still passed to
            // trackEvent.
            UserProfileActivity.trackEvent(this.outer.activity, event);
        }
    }
}
