/*
 * Carries out the actions of the chat's long-press sheet for the message held in its public
 * fields. A sheet row click maps the position back to a MenuAction through menuAdapter, and
 * perform dispatches by identity against the shared action constants. The results go to the
 * clipboard, routed pages, local extras, the adapter's per-message state, the forward picker, or
 * calls on the message itself. Forwarding takes two steps: perform remembers the message and a
 * seed, and onForwardChosen later builds a fresh text or custom message and sends it once the
 * chosen conversation is fetched.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.activities.MsgForwardActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.models.idl.service.FavoriteIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.Map;

/** The long-press menu of the chat: the pressed message, its sheet, and what each action does. */
public final class MessageMenuController {
    /**
     * perform and its helpers dereference conversation and message without null checks, so both
     * must be set before a row is clicked.
     */
    public Conversation conversation;
    public boolean isSelfMessage;
    public Message message;
    public MessageActionAdapter menuAdapter;
    public final ChatMsgActivity activity;
    public ActionSheet.Builder dialogBuilder;
    /**
     * This timestamp is handed to the forward picker; a choice carrying any other seed belongs to
     * another menu use and is ignored.
     */
    private long forwardSeed;
    private Message forwardMessage;

    public MessageMenuController(ChatMsgActivity activity) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.activity = activity;
    }

    public void dismiss() {
        if (dialogBuilder != null) {
            dialogBuilder.dismiss();
        }
    }

    /**
     * Returns the text of a text message; any other content yields an empty string, which copy,
     * favorite and the routed pages then receive.
     */
    private String text() {
        MessageContent content = message.messageContent();
        return content instanceof MessageContent.TextContent ? ((MessageContent.TextContent) content).text() : "";
    }

    /**
     * Opens the page through the navigator artifact and always passes the conversation id and
     * message id along with one extra key and value.
     */
    private void open(String url, String key, String value) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(url, intent -> intent
                .putExtra("conversation_id", conversation.conversationId())
                .putExtra("message_id", message.messageId())
                .putExtra(key, value));
    }

    void perform(MenuAction action) {
        Message m = message;
        // Actions are compared by reference; an action that is none of the constants falls through
        // every branch and does nothing.
        if (action == MessageMenuConfig.Actions.copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", text()));
            ToastUtils.show(R.string.chat_copied);
        } else if (action == MessageMenuConfig.Actions.translate) {
            open("https://qr.app.example/im/translate.html", "text", text());
        } else if (action == MessageMenuConfig.Actions.hideTranslation) {
            // Hiding a translation changes only the message's local extras, and the redraw picks
            // up the new status.
            m.updateLocalExtras("translate_status", "0");
            activity.refreshMessages();
        } else if (action == MessageMenuConfig.Actions.forward) {
            // The seed and message are kept for onForwardChosen. A second forward replaces both,
            // so an answer to the first forward no longer matches.
            forwardSeed = System.currentTimeMillis();
            forwardMessage = m;
            activity.startActivity(new Intent(activity, MsgForwardActivity.class)
                    .putExtra("message_id", String.valueOf(m.messageId()))
                    .putExtra("message", (Serializable) m)
                    .putExtra("intent_key_menu_seed", forwardSeed));
        } else if (action == MessageMenuConfig.Actions.recall) {
            // 0 means no success toast, so only a failure shows anything.
            m.recall(new ToastCallback<>(0));
        } else if (action == MessageMenuConfig.Actions.convertToText || action == MessageMenuConfig.Actions.hideText) {
            // Voice-to-text state lives in the adapter per message id, so it survives list redraws
            // until it is removed.
            MessageActionAdapter.ItemState state = activity.getMessageActionAdapter().getItemState(m);
            Map<?, ?> data = MessageSender.data(m, Map.class);
            boolean show = action == MessageMenuConfig.Actions.convertToText;
            state.state = show ? MessageActionAdapter.ItemState.STATE_SHOWN : MessageActionAdapter.ItemState.STATE_RESET;
            // Showing copies the "text" value of the message's data map, and a missing key yields
            // the string "null". Hiding clears the text.
            state.text = show && data != null ? String.valueOf(data.get("text")) : null;
            activity.refreshMessages();
        } else if (action == MessageMenuConfig.Actions.delete) {
            // A null callback means neither success nor failure is reported.
            m.delete(null);
        } else if (action == MessageMenuConfig.Actions.resend) {
            activity.resendMessage(m);
        } else if (action == MessageMenuConfig.Actions.ding) {
            open("https://qr.app.example/ding/create.html", "ding_content", text());
        } else if (action == MessageMenuConfig.Actions.createTask) {
            open("https://qr.app.example/task/create.html", "task_content", text());
        } else if (action == MessageMenuConfig.Actions.saveToCloudDrive) {
            open("https://qr.dingtalk.com/space/save_to_space.html", "from", "chat");
        } else if (action == MessageMenuConfig.Actions.openDocument) {
            open("https://qr.dingtalk.com/space/open_document.html", "from", "chat");
        } else if (action == MessageMenuConfig.Actions.openInCloudDrive) {
            open("https://qr.dingtalk.com/space/open_in_space.html", "from", "chat");
        } else if (action == MessageMenuConfig.Actions.favorite) {
            // The favorite carries the message's text, which is empty for non-text messages, and a
            // success toast follows.
            ServiceLocator.getService(FavoriteIService.class).addFavorite(conversation.conversationId(), m.messageId(), text(),
                    new ToastCallback<>(R.string.chat_favorite_done));
        } else if (action == MessageMenuConfig.Actions.multiSelect) {
            activity.startMultiSelect(m);
        }
    }

    /**
     * The forward picker's choice (its FORWARD broadcast): a copy of the message the menu forwarded
     * goes to the conversation chosen; an empty choice is a cancel.
     */
    public void onForwardChosen(Intent choice) {
        String target = choice.getStringExtra("conversation_id");
        Message m = forwardMessage;
        // The choice is ignored when nothing is pending, no conversation was chosen, or the seed
        // differs; a missing seed reads as 0.
        if (m == null || TextUtils.isEmpty(target) || choice.getLongExtra("intent_key_menu_seed", 0L) != forwardSeed) {
            return;
        }
        // The pending message is cleared before building, so a repeated broadcast cannot forward
        // the same message twice.
        forwardMessage = null;
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        MessageContent content = m.messageContent();
        // Only text and custom contents are rebuilt; the custom copy keeps its type, custom type
        // and data. Any other content gives null, and nothing is sent or shown.
        Message copy = content instanceof MessageContent.TextContent ? builder.buildTextMessage(((MessageContent.TextContent) content).text())
                : content instanceof MessageContent.CustomMessageContent ? builder.buildMessage(builder.buildCustomMessageContent(content.type(),
                ((MessageContent.CustomMessageContent) content).customType(), null, 0L, ((MessageContent.CustomMessageContent) content).data())) : null;
        if (copy != null) {
            // The copy is sent from ForwardCallback once the lookup answers, and a failed lookup
            // shows its error.
            IMInterface.getInstance().getConversation(target, new ForwardCallback(copy));
        }
    }

    /** The message menu's row click: the controller does the picked action. */
    public static final class ActionClickListener implements DialogInterface.OnClickListener {
        final MessageMenuController controller;

        public ActionClickListener(MessageMenuController controller) {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // which is the row position; it is mapped back to its action through the same adapter
            // that fills the sheet.
            controller.perform((MenuAction) controller.menuAdapter.getItem(which));
        }
    }

    /** Sends the copy once the chosen conversation is found. */
    private static final class ForwardCallback extends ToastCallback<Conversation> {
        private final Message copy;

        ForwardCallback(Message copy) {
            // The lookup's success shows no toast, because the send's own callback reports the
            // outcome.
            super(0);
            this.copy = copy;
        }

        @Override
        public void onSuccess(Conversation chosen) {
            // A null conversation ends the forward quietly.
            if (chosen != null) {
                copy.passSendTo(chosen, new ToastCallback<>(R.string.chat_forward_done));
            }
        }
    }

    /** Shows the given text when a request succeeds (none for 0), the error when it fails. */
    private static class ToastCallback<T> implements Callback<T>, ServiceCallback<T> {
        private final int doneText;

        ToastCallback(int doneText) {
            this.doneText = doneText;
        }

        @Override
        public void onSuccess(T result) {
            // The IM callback's success is routed into the service callback's success, so both
            // interfaces share one toast path.
            onLoadSuccess(result);
        }

        @Override
        public void onLoadSuccess(T result) {
            if (doneText != 0) {
                ToastUtils.show(doneText);
            }
        }

        @Override
        public void onException(String code, String reason) {
            ToastUtils.showError(code, reason);
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            // Only the code and reason reach the toast, and the cause is dropped.
            ToastUtils.showError(code, reason);
        }

        @Override
        public void onProgress(T data, int progress) {
        }
    }
}
