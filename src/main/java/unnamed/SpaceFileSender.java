/*
 * Chains asynchronous sends. sendNext takes the file at next, fills in a missing spaceId and
 * builds a custom message whose data is the file as Gson JSON. It then passes itself as the send
 * callback. Each success records the sent message and posts sendNext to the main thread, so next
 * and lastSent are only changed there. When next reaches the list size, finish answers the
 * callback or opens the chat. A failure never calls sendNext again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.google.gson.Gson;

import java.util.List;

/**
 * Sends space files one after another into a conversation, each as a file message (type 500 for
 * an organization's space, 501 otherwise) that carries the file as JSON. The first failure stops
 * the rest. With a callback it gets the last message sent; without one the chat opens, at the
 * anchor message when there is one.
 */
final class SpaceFileSender implements Callback<Message> {
    final Context context;
    final Conversation conversation;
    final List<SpaceDo> files;
    final int contentType;
    final String spaceId;
    final DataCallback callback;
    final Message anchor;
    /**
     * Index of the next file to send; sendNext increments it before the send, so it counts files
     * already handed to the IM.
     */
    int next;
    /**
     * Latest successfully sent message; stays null for an empty list, so the callback then
     * receives null.
     */
    Message lastSent;

    SpaceFileSender(Context context, Conversation conversation, List<SpaceDo> files, long orgId, String spaceId, DataCallback callback, Message anchor) {
        this.context = context;
        this.conversation = conversation;
        this.files = files;
        // Example: orgId 0 or negative gives 501; any positive orgId gives 500.
        this.contentType = orgId > 0 ? 500 : 501;
        this.spaceId = spaceId;
        this.callback = callback;
        this.anchor = anchor;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    void sendNext() {
        // Equality ends the chain; with an empty list finish runs on the first call.
        if (this.next == this.files.size()) {
            finish();
            return;
        }
        SpaceDo file = this.files.get(this.next++);
        // Writes into the caller's SpaceDo, so the caller's list holds the filled-in spaceId
        // afterwards.
        if (file.spaceId == null) {
            file.spaceId = this.spaceId;
        }
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // The whole SpaceDo is serialized, which is the data SpaceMessageUtils.extractSpaceDo
        // parses back from a custom message.
        Message message = builder.buildMessage(builder.buildCustomMessageContent(this.contentType, 0, file.fileName, 0L, new Gson().toJson(file)));
        message.passSendTo(this.conversation, this);
    }

    private void finish() {
        // With a callback, no anchor is written and no chat opens.
        if (this.callback != null) {
            this.callback.onDataReceived(this.lastSent);
            return;
        }
        if (this.anchor != null) {
            // The anchor extras are written before openConversation, so they are already stored
            // when the conversation opens.
            this.conversation.updateLocalExtras("anchorType", "message");
            this.conversation.updateLocalExtras("anchorMessageId", String.valueOf(this.anchor.messageId()));
        }
        // Any other context, such as the application one, skips opening the chat without notice.
        if (this.context instanceof Activity) {
            IMInterface.getInstance().openConversation((Activity) this.context, this.conversation.conversationId(), null, true);
        }
    }

    /** The IM answers on its own thread; the next step runs on the main one. */
    public final void onSuccess(Message sent) {
        this.lastSent = sent;
        MainThreadHandler.getInstance().post(this::sendNext);
    }

    public final void onException(String code, String reason) {
        Logger.log("CSpace", ActivityRunner.TAG, StringUtils.concat(new String[]{"sendToChat onException code:", code, " reason:", reason}));
        if (this.callback != null) {
            // Without a callback the failure is only logged, and the files after the failing one
            // are never sent.
            MainThreadHandler.getInstance().post(() -> this.callback.onException(code, reason));
        }
    }

    public final void onProgress(Message message, int progress) {
    }
}
