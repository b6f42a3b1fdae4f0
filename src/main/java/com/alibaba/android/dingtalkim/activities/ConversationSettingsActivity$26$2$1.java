/*
 * Receives the name fetched for a title-change system message and, if the result is usable, sends
 * the title update. The message is built from the new title and the fetched text, and the same
 * text is appended as the sender name. It is then passed with the new title to updateTitle, whose
 * outcome goes to the save-result callback.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import unnamed.ResourceIds;
import unnamed.TextResult;
import unnamed.ToastUtils;

final class ConversationSettingsActivity$26$2$1 implements Callback<TextResult> {
    final ConversationSettingsActivity$26$2 outer;
    /**
     * The text typed in the dialog, kept so it can be sent once the name lookup returns.
     */
    final String newTitle;

    ConversationSettingsActivity$26$2$1(ConversationSettingsActivity$26$2 outer, String title) {
        this.outer = outer;
        this.newTitle = title;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * A null or unsuccessful result ends the chain here with no update, as onException does: the
     * loading dialog closes and the update error toast shows.
     */
    public final void onSuccess(TextResult textResult) {
        if (textResult != null && textResult.isSuccess()) {
            ConversationTools.getInstance();
            Message message = ConversationTools.buildTitleMessage(this.newTitle, textResult.text);
            IMEngine.getIMService(MessageBuilder.class).appendSenderName(message, textResult.text);
            // The update callback is wrapped through the event butler with the activity as its
            // owner, the same way the later reload step is wrapped.
            this.outer.outer.activity.conversationWrapper.mConversation.updateTitle(this.newTitle, message, (Callback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationSettingsActivity$26$2$1$1(this), Callback.class, this.outer.outer.activity));
        } else {
            onException(null, null);
        }
    }

    public final void onException(String code, String reason) {
        ToastUtils.showToast(this.outer.outer.activity.getString(ResourceIds.StringIds.update_title_error));
        ConversationSettingsActivity.closeLoadingDialog(this.outer.outer.activity);
    }

    public final void onProgress(TextResult textResult, int progress) {
    }
}
