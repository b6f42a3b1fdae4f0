/*
 * Handles a click on the conversation avatar. For a one-to-one chat it opens the other user's
 * profile, using the uid parsed from the conversation id. For a group, members who may edit get an
 * action sheet with enlarge, change and remove entries, where enlarge and remove appear only when
 * an icon exists. Others just see the icon enlarged, if there is one. The adapter and the sheet
 * builder are made once and reused.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ActionSheet;
import unnamed.ConversationUtils;
import unnamed.MenuAction;
import unnamed.MessageActionAdapter;
import unnamed.ResourceIds;

final class ConversationSettingsActivity$30 implements View.OnClickListener {
    /**
     * Created on the first group click and kept; its action list is replaced on every click.
     */
    MessageActionAdapter menuAdapter;
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$30(ConversationSettingsActivity conversationSettingsActivity) {
        this.activity = conversationSettingsActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(View v) {
        if (this.activity.conversationWrapper != null && this.activity.conversationWrapper.mConversation != null) {
            if (!this.activity.isGroupConversation()) {
                long uid = ConversationUtils.parseCidUid(this.activity.conversationWrapper.mConversation.conversationId());
                ContactInterface.getInstance().showUserProfile(this.activity, uid);
                return;
            }
            String enterpriseIcon = ConversationUtils.getEnterpriseIcon((HashMap) this.activity.conversationWrapper.mConversation.extension(), (int) this.activity.conversationWrapper.mConversation.tag());
            String normalIcon = this.activity.conversationWrapper.mConversation.extension("icon");
            // Same edit rule as renaming: the owner, or any member when the conversation isn't
            // owner-only.
            boolean canEdit = this.activity.isOwner || !this.activity.conversationWrapper.mConversation.getOnlyOwnerModifiable();
            List<MenuAction> actions = new ArrayList<>();
            if (canEdit) {
                // Either icon counts. For example, with only an icon extension the order is
                // enlarge (2), change (3), remove (1).
                if (!TextUtils.isEmpty(enterpriseIcon) || !TextUtils.isEmpty(normalIcon)) {
                    actions.add(new MenuAction(2, this.activity.getString(ResourceIds.StringIds.im_larger_image)));
                }
                actions.add(new MenuAction(3, this.activity.getString(ResourceIds.StringIds.im_update_group_icon)));
                if (!TextUtils.isEmpty(enterpriseIcon) || !TextUtils.isEmpty(normalIcon)) {
                    actions.add(new MenuAction(1, this.activity.getString(ResourceIds.StringIds.im_remove_group_icon)));
                }
            } else if (!TextUtils.isEmpty(enterpriseIcon)) {
                ConversationSettingsActivity.showLargerImage(this.activity, enterpriseIcon);
            } else if (!TextUtils.isEmpty(normalIcon)) {
                ConversationSettingsActivity.showLargerImage(this.activity, normalIcon);
            }
            if (this.menuAdapter == null) {
                this.menuAdapter = new MessageActionAdapter(this.activity);
            }
            this.menuAdapter.setActions(actions);
            boolean isNotifyDataChanged = false;
            // An empty list, as for non-editors or for a non-editor without icons, shows no sheet.
            if (actions.size() > 0) {
                // The builder lives on the activity and keeps its first adapter and listener.
                // Later clicks reuse it and only tell the adapter its data changed.
                if (this.activity.avatarMenuBuilder == null) {
                    this.activity.avatarMenuBuilder = new ActionSheet.Builder(this.activity);
                    this.activity.avatarMenuBuilder.setAdapter(this.menuAdapter, new ConversationSettingsActivity$30$1(this));
                } else {
                    isNotifyDataChanged = true;
                }
                if (isNotifyDataChanged) {
                    this.menuAdapter.notifyDataSetChanged();
                }
                // create() is called so the dialog can be set to close on an outside touch, then
                // the builder shows the sheet.
                this.activity.avatarMenuBuilder.create().setCanceledOnTouchOutside(true);
                this.activity.avatarMenuBuilder.show();
            }
        }
    }
}
