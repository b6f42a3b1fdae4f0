/*
 * Runs when removal of the group avatar is confirmed. It shows a loading dialog and requests a
 * removeGroupAvatar system message for this conversation, org and user. Separately, it clears the
 * icon and use_enterprise_icon extensions.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;

import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;

final class ConversationSettingsActivity$30$1$1 implements DialogInterface.OnClickListener {
    final ConversationSettingsActivity$30$1 outer;

    ConversationSettingsActivity$30$1$1(ConversationSettingsActivity$30$1 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        // Without a loaded conversation, confirming does nothing.
        if (this.outer.outer.activity.conversationWrapper != null && this.outer.outer.activity.conversationWrapper.mConversation != null) {
            this.outer.outer.activity.showLoadingDialog();
            ConversationTools.getInstance().buildGroupMessage(this.outer.outer.activity.conversationId, this.outer.outer.activity.orgId, AccountManager.getInstance().getCurrentUid(), null, ConversationTools.BuildPurpose.removeGroupAvatar, new ConversationSettingsActivity$30$1$1$1(this));
            // The extension clear does not wait for the message build and takes no callback, so
            // both requests run side by side.
            Map map = new HashMap();
            map.put("icon", "");
            map.put("use_enterprise_icon", "");
            this.outer.outer.activity.conversationWrapper.mConversation.updateExtensionByKeys(map, null);
        }
    }
}
