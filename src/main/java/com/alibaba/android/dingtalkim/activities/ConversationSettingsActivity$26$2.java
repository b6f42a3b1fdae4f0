/*
 * Handles the confirm button of the rename dialog. It validates the typed title and, only when it
 * differs from the current one, shows a loading dialog. It then starts the name lookup that begins
 * the asynchronous chain: fetch name, update title, reload conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;

import unnamed.AccountManager;
import unnamed.ConversationUtils;
import unnamed.ResourceIds;

final class ConversationSettingsActivity$26$2 implements DialogInterface.OnClickListener {
    final ConversationSettingsActivity$26 outer;
    final EditText editText;

    ConversationSettingsActivity$26$2(ConversationSettingsActivity$26 outer, EditText editText) {
        this.outer = outer;
        this.editText = editText;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(DialogInterface dialog, int which) {
        String newTitle = this.editText.getText().toString();
        // A non-empty title made only of whitespace gets its own toast. For example, three spaces
        // have length 3 but trim to 0.
        if (newTitle.length() > 0 && newTitle.trim().length() <= 0) {
            Toast.makeText(this.outer.activity, this.outer.activity.getString(ResourceIds.StringIds.conversation_title_space_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        int length = newTitle.length();
        // An unchanged title does nothing: no toast, no loading dialog, no request.
        if (!newTitle.equals(this.outer.activity.conversationTitle)) {
            // Only changed titles reach this check. An empty title, or one of 21 or more
            // characters, gets the limit toast, while 1 to 20 characters pass. An empty field
            // matching an empty current title never reaches it.
            if (length <= 0 || length > 20) {
                Toast.makeText(this.outer.activity, this.outer.activity.getString(ResourceIds.StringIds.conversation_title_limit_tips), Toast.LENGTH_SHORT).show();
                return;
            }
            this.outer.activity.showLoadingDialog(ResourceIds.StringIds.updating_conversation_title);
            // The system-message name scheme is picked from the conversation. It is passed to
            // fetchName with the conversation, org and current user ids.
            DingtalkBaseConsts.NAME_SCHEME nameScheme = ConversationUtils.getNameScheme(this.outer.activity.conversationWrapper.mConversation, DingtalkBaseConsts.NAME_SCHEME_CATEGORY.SYSTEM_MSG);
            NameInterface.getInstance().fetchName(this.outer.activity.conversationId, this.outer.activity.orgId, AccountManager.getInstance().getCurrentUid(), nameScheme, new ConversationSettingsActivity$26$2$1(this, newTitle));
        }
    }
}
