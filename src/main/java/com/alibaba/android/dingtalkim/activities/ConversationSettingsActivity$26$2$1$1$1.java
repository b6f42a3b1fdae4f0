/*
 * Last step of the rename chain. After the title update has been saved and the conversation
 * reloaded, it copies the reloaded title into the activity's conversationTitle and title view and
 * reports it through setTitleResult. If the reload fails, it shows the update error toast instead.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ResourceIds;
import unnamed.ToastUtils;

final class ConversationSettingsActivity$26$2$1$1$1 implements Callback<Conversation> {
    /**
     * outer is the title-update callback; four outer hops reach the activity.
     */
    final ConversationSettingsActivity$26$2$1$1 outer;

    ConversationSettingsActivity$26$2$1$1$1(ConversationSettingsActivity$26$2$1$1 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * closeLoadingDialog runs on both paths, so it happens whether or not the reload succeeds. The title
     * comes from the reloaded conversation, not from the typed text.
     */
    public final void onSuccess(Conversation conversation) {
        ConversationSettingsActivity.closeLoadingDialog(this.outer.outer.outer.outer.activity);
        this.outer.outer.outer.outer.activity.conversationTitle = conversation.title();
        this.outer.outer.outer.outer.activity.titleView.setText(this.outer.outer.outer.outer.activity.conversationTitle);
        // setTitleResult runs after the view has the new text and gets the same id and title the
        // activity now holds.
        ConversationSettingsActivity.setTitleResult(this.outer.outer.outer.outer.activity, this.outer.outer.outer.outer.activity.conversationId, this.outer.outer.outer.outer.activity.conversationTitle);
    }

    public final void onException(String code, String reason) {
        ToastUtils.showToast(this.outer.outer.outer.outer.activity.getString(ResourceIds.StringIds.update_title_error));
        ConversationSettingsActivity.closeLoadingDialog(this.outer.outer.outer.outer.activity);
    }

    /**
     * Progress updates are ignored.
     */
    public final void onProgress(Conversation data, int progress) {
    }
}
