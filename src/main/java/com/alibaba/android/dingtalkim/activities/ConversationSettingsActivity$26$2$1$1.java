/*
 * Handles the result of saving the new conversation title. On success it asks the conversation
 * service to fetch the conversation again by the activity's conversationId, and the next callback
 * applies that copy. On failure it shows the update error toast and closes the loading dialog.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ResourceIds;
import unnamed.ToastUtils;

final class ConversationSettingsActivity$26$2$1$1 implements Callback<Void> {
    final ConversationSettingsActivity$26$2$1 outer;

    ConversationSettingsActivity$26$2$1$1(ConversationSettingsActivity$26$2$1 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onSuccess(Void result) {
        // The reload callback is wrapped by the event butler's newCallback and tied to the
        // activity. The loading dialog stays open until this reload answers, because only the next
        // callback closes it.
        IMEngine.getIMService(ConversationService.class).getConversation((Callback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationSettingsActivity$26$2$1$1$1(this), Callback.class, this.outer.outer.outer.activity), this.outer.outer.outer.activity.conversationId);
    }

    /**
     * Shows the update error toast and then calls closeLoadingDialog, in the same order used when the
     * later reload fails.
     */
    public final void onException(String code, String reason) {
        ToastUtils.showToast(this.outer.outer.outer.activity.getString(ResourceIds.StringIds.update_title_error));
        ConversationSettingsActivity.closeLoadingDialog(this.outer.outer.outer.activity);
    }

    public final void onProgress(Void data, int progress) {
    }
}
