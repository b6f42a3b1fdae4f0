/*
 * Acts on a choice from the group avatar menu, picked by the action id of the chosen entry. Id 1
 * asks for confirmation before removing the avatar, and 2 shows the current avatar enlarged. Id 3
 * opens the avatar editor with the current avatar, the enterprise-icon flag, the org name, the
 * default avatar resource and the org logo. The entries come from the adapter filled by the avatar
 * click listener.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.HashMap;

import unnamed.ActionSheet;
import unnamed.ConversationUtils;
import unnamed.MenuAction;
import unnamed.ResourceIds;

final class ConversationSettingsActivity$30$1 implements DialogInterface.OnClickListener {
    final ConversationSettingsActivity$30 outer;

    ConversationSettingsActivity$30$1(ConversationSettingsActivity$30 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Positions outside the adapter, such as negative button codes, are ignored.
        if (which >= 0 && which < this.outer.menuAdapter.getCount()) {
            MenuAction menuAction = (MenuAction) this.outer.menuAdapter.getItem(which);
            OrgEmployeeExtensionObject org;
            switch (menuAction.id) {
                case 1:
                    ActionSheet.Builder builder = new ActionSheet.Builder(this.outer.activity);
                    builder.setMessage(ResourceIds.StringIds.remove_conversation_avatar_confirm).setNegativeButton(ResourceIds.StringIds.cancel, new ConversationSettingsActivity$30$1$2(this)).setPositiveButton(ResourceIds.StringIds.sure, new ConversationSettingsActivity$30$1$1(this));
                    builder.show();
                    return;
                case 2:
                    // Prefers the enterprise icon derived from the extensions and tag; when it is
                    // empty, it falls back to the conversation's groupIcon().
                    String enterpriseIcon = ConversationUtils.getEnterpriseIcon((HashMap) this.outer.activity.conversationWrapper.mConversation.extension(), (int) this.outer.activity.conversationWrapper.mConversation.tag());
                    String groupIcon = this.outer.activity.conversationWrapper.mConversation.groupIcon();
                    if (TextUtils.isEmpty(enterpriseIcon)) {
                        enterpriseIcon = groupIcon;
                    }
                    ConversationSettingsActivity.showLargerImage(this.outer.activity, enterpriseIcon);
                    return;
                case 3:
                    // The editor's starting avatar is the enterprise icon, or the icon extension
                    // when that is empty.
                    String currentEnterpriseIcon = ConversationUtils.getEnterpriseIcon((HashMap) this.outer.activity.conversationWrapper.mConversation.extension(), (int) this.outer.activity.conversationWrapper.mConversation.tag());
                    String normalIcon = this.outer.activity.conversationWrapper.mConversation.extension("icon");
                    String oldAvatar = currentEnterpriseIcon;
                    String useEnterpriseIcon = this.outer.activity.conversationWrapper.mConversation.extension("use_enterprise_icon");
                    if (TextUtils.isEmpty(oldAvatar)) {
                        oldAvatar = normalIcon;
                    }
                    long oid = ConversationUtils.getOrgId(this.outer.activity.conversationWrapper.mConversation);
                    String orgName = ConversationSettingsActivity.getOrgName(this.outer.activity, String.valueOf(oid));
                    String orgIcon = null;
                    org = ContactInterface.getInstance().getOrgEmployeeExtension(oid);
                    // The org logo is used only when the employee extension, its org detail and
                    // logoMediaId all exist; otherwise null is passed.
                    if (org != null && org.orgDetail != null && org.orgDetail.logoMediaId != null) {
                        orgIcon = org.orgDetail.logoMediaId;
                    }
                    // The flag is true only when the extension is exactly "1"; null or any other
                    // value gives false.
                    ConversationSettingsActivity.openAvatarEditor(this.outer.activity, oldAvatar, "1".equals(useEnterpriseIcon), orgName, ConversationUtils.getDefaultAvatarResId(this.outer.activity.conversationWrapper.mConversation), orgIcon);
                    return;
                // Unknown action ids do nothing.
                default:
                    return;
            }
        }
    }
}
