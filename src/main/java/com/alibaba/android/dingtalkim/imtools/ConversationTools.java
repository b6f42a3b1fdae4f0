/*
 * Creates system-created text messages for group events. The title-change text is built at once,
 * while the other purposes first look up the user's group nickname through NameInterface and
 * deliver the message by callback. Both paths end in systemMessage, which builds a text message
 * with the IMEngine MessageBuilder and marks its creator type as SYSTEM. The messages are only
 * built here; sending them is left to the caller.
 */
package com.alibaba.android.dingtalkim.imtools;

import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;

import unnamed.AppContext;
import unnamed.R;
import unnamed.TextResult;

/** Builds the system messages that tell a group what changed. */
public final class ConversationTools {
    private static final ConversationTools INSTANCE = new ConversationTools();

    /** What a group message tells. */
    public enum BuildPurpose {
        /**
         * Each purpose carries the string resource whose format gets the user's name as its one
         * argument.
         */
        removeGroupAvatar(R.string.im_group_avatar_removed_message);

        final int textRes;

        BuildPurpose(int textRes) {
            this.textRes = textRes;
        }
    }

    private ConversationTools() {
    }

    public static ConversationTools getInstance() {
        return INSTANCE;
    }

    /** "name changed the group name to title", as a system message. */
    public static Message buildTitleMessage(String title, String name) {
        // The format gets the name first and the title second.
        return systemMessage(AppContext.getInstance().getContext().getString(R.string.im_group_title_changed_message, name, title));
    }

    /**
     * The system message for the purpose, naming the user as the group shows them; a detail, when
     * given, follows on a line of its own. The callback gets an error when the name is not found.
     */
    public void buildGroupMessage(String conversationId, long orgId, long uid, String detail, BuildPurpose purpose, Callback<Message> callback) {
        NameInterface.getInstance().fetchName(conversationId, orgId, uid, DingtalkBaseConsts.NAME_SCHEME.GROUP_NICK, new Callback<TextResult>() {
            @Override
            public void onSuccess(TextResult name) {
                // A null result or one not marked successful ends in the name_not_found error, and
                // no message is built.
                if (name == null || !name.isSuccess()) {
                    callback.onException("name_not_found", "the user's name is not known");
                    return;
                }
                String text = AppContext.getInstance().getContext().getString(purpose.textRes, name.text);
                // Example: with a detail, the body is the formatted text, a newline, then the
                // detail; with a null detail, the text alone.
                callback.onSuccess(systemMessage(detail == null ? text : text + "\n" + detail));
            }

            @Override
            public void onException(String code, String reason) {
                // Lookup errors reach the caller with their code and reason unchanged.
                callback.onException(code, reason);
            }

            @Override
            public void onProgress(TextResult data, int progress) {
            }
        });
    }

    private static Message systemMessage(String text) {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        Message message = builder.buildTextMessage(text);
        builder.appendAttributes(message, Message.CreatorType.SYSTEM);
        return message;
    }
}
