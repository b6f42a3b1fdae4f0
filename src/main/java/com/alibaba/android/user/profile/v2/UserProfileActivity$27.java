/*
 * Click handler for a profile phone field whose behavior is set by two flags captured at
 * construction. It either opens the field's value through ConfNavigator, or builds an action sheet
 * of call, copy and save-to-contacts entries whose choices UserProfileActivity$27$1 handles. When
 * both flags are false, the click does nothing.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgExtPropertyObject;

import unnamed.ActionSheet;
import unnamed.ConfNavigator;
import unnamed.MenuAction;
import unnamed.MessageActionAdapter;
import unnamed.R;

final class UserProfileActivity$27 implements View.OnClickListener {
    final UserProfileActivity activity;
    final OrgEmployeeExtensionObject val$orgEmployeeExtensionObject;
    final OrgExtPropertyObject val$orgExtPropertyObject;
    final boolean val$showContactMenu;
    final boolean val$useConfNavigator;

    UserProfileActivity$27(UserProfileActivity userProfileActivity, boolean useConfNavigator, OrgExtPropertyObject orgExtPropertyObject, boolean showContactMenu, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.activity = userProfileActivity;
        this.val$useConfNavigator = useConfNavigator;
        this.val$orgExtPropertyObject = orgExtPropertyObject;
        this.val$showContactMenu = showContactMenu;
        this.val$orgEmployeeExtensionObject = orgEmployeeExtensionObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // useConfNavigator takes precedence over showContactMenu, so the sheet is only built when
        // the first is false and the second is true.
        if (this.val$useConfNavigator) {
            ConfNavigator.getInstance().openUrlWithFlags(this.activity, this.val$orgExtPropertyObject.itemValue, null, true, false);
        } else if (this.val$showContactMenu) {
            MessageActionAdapter messageActionAdapter = new MessageActionAdapter(this.activity);
            // Each MenuAction gets the same resource id twice; UserProfileActivity$27$1 dispatches
            // on that id, so any entry added here needs a matching branch there.
            messageActionAdapter.add(new MenuAction(R.string.conf_txt_normal_calling, R.string.conf_txt_normal_calling), false);
            messageActionAdapter.add(new MenuAction(R.string.copy_to_clipboard, R.string.copy_to_clipboard), false);
            messageActionAdapter.add(new MenuAction(R.string.insert_into_local_contact, R.string.insert_into_local_contact), false);
            // The activity may add further entries before the sheet is shown; the listener
            // receives this same adapter, so its positions match what is displayed.
            this.activity.addBusinessCallMenu(messageActionAdapter);
            new ActionSheet.Builder(this.activity).setAdapter(messageActionAdapter, new UserProfileActivity$27$1(this, messageActionAdapter)).show();
        }
    }
}
