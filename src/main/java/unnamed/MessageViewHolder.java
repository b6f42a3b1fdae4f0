/*
 * Binds one chat row's views to a Message and redraws them on demand. The constructor finds the
 * row's views once, wires the three mail buttons and tags the row with this holder. bind() stores
 * the message and its id, then calls refresh(). refresh() chooses between a system line and a
 * bubble, then picks the bubble's body by content type, decoding custom data through
 * MessageSender.data. Image rows pass themselves to ImageLoader as the request, and onImageLoaded
 * accepts a bitmap only if it still matches the URL last requested, since the row may have been
 * rebound meanwhile.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.alibaba.android.dingtalkim.base.model.SystemLinkElementDo;
import com.alibaba.android.dingtalkim.richtext.markdown.style.LinkSpan;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import java.util.Map;

/** One row of the chat: binds a message and hands the mail card's buttons to the listener. */
public final class MessageViewHolder implements ImageLoader.MessageLoadRequest {
    public interface Listener {
        void onMessageRecalled(Message message);

        void onMailActionClicked(Message message, ActionItem item);

        void onMessageUpdated(Message message);

        void onMessageDeleted(Message message);

        void onMessageContentUpdated(Message message);
    }

    /** A mail card button: reply (0), forward or reply all, with the card's mail. */
    public static final class ActionItem {
        /**
         * These values equal each button's index in the constructor's array: reply 0, forward 1,
         * reply all 2.
         */
        public static final int REPLY = 0;
        public static final int FORWARD = 1;
        public static final int REPLY_ALL = 2;
        public final int action;
        public final Object data;

        ActionItem(int action, Object data) {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            this.action = action;
            this.data = data;
        }
    }

    /**
     * Set by bind() together with message; refresh() does not change it.
     */
    public long messageId;
    Message message;
    private final ChatMessageListAdapter adapter;
    private final View row;
    private final LinearLayout container;
    private final TextView divider;
    private final TextView system;
    private final View bubble;
    private final TextView sender;
    private final TextView content;
    private final ImageView image;
    private final View mailActions;
    private final TextView status;
    /**
     * The URL of the last image load requested; onImageLoaded compares against it to drop bitmaps
     * meant for an earlier message.
     */
    private String imageUrl;

    MessageViewHolder(View row, ChatMessageListAdapter adapter, Listener listener) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.row = row;
        this.adapter = adapter;
        // The row itself must be a LinearLayout, since refresh() sets its gravity to place the
        // bubble at the start or end.
        container = (LinearLayout) row;
        divider = row.findViewById(R.id.msg_unread_divider);
        system = row.findViewById(R.id.msg_system);
        bubble = row.findViewById(R.id.msg_bubble);
        sender = row.findViewById(R.id.msg_sender);
        content = row.findViewById(R.id.msg_content);
        image = row.findViewById(R.id.msg_image);
        mailActions = row.findViewById(R.id.msg_mail_actions);
        status = row.findViewById(R.id.msg_status);
        // Without LinkMovementMethod, the LinkSpans built by systemText() would not react to taps.
        system.setMovementMethod(LinkMovementMethod.getInstance());
        int[] buttons = {R.id.msg_mail_reply, R.id.msg_mail_forward, R.id.msg_mail_reply_all};
        for (int action = 0; action < buttons.length; action++) {
            // picked copies the loop counter because a lambda may only capture an effectively
            // final variable.
            int picked = action;
            // The click reads the message field when tapped, so after rebinding it acts on the
            // current message; the mail is decoded each time and is null if the data is not a
            // mail.
            row.findViewById(buttons[action]).setOnClickListener(v -> listener.onMailActionClicked(message,
                    new ActionItem(picked, MessageSender.data(message, MailDo.class))));
        }
        // The tag lets code holding only the row view get back to this holder.
        row.setTag(this);
    }

    void bind(Message message) {
        this.message = message;
        messageId = message.messageId();
        refresh();
    }

    /** Shows the bound message as it is now. */
    public void refresh() {
        Context context = row.getContext();
        Message m = message;
        // mine decides the alignment, whether the sender is shown, and whether an unread count can
        // appear.
        boolean mine = m.senderId() == AccountManager.getInstance().getCurrentUid();
        // The divider shows only on the row whose message equals the adapter's firstUnreadMessage.
        divider.setVisibility(m.equals(adapter.firstUnreadMessage) ? View.VISIBLE : View.GONE);
        row.setBackgroundColor(adapter.isSelected(m) ? context.getResources().getColor(R.color.chat_selected, null) : Color.TRANSPARENT);
        boolean isSystem = m.creatorType() == Message.CreatorType.SYSTEM
                || m instanceof DingtalkMessage && ((DingtalkMessage) m).msgDisplayType == MsgDisplayType.System;
        // Recalled messages (recallStatus 1) and system messages return early, so none of the
        // bubble setup below runs for them.
        if (m.recallStatus() == 1 || isSystem) {
            system.setVisibility(View.VISIBLE);
            bubble.setVisibility(View.GONE);
            system.setText(m.recallStatus() == 1 ? context.getString(R.string.chat_recalled) : systemText(m));
            return;
        }
        system.setVisibility(View.GONE);
        bubble.setVisibility(View.VISIBLE);
        container.setGravity(mine ? Gravity.END : Gravity.START);
        sender.setVisibility(mine ? View.GONE : View.VISIBLE);
        sender.setText(String.valueOf(m.senderId()));
        // The image, the mail buttons and the link handling are reset first, because a reused row
        // may still show them from its previous message; each branch turns on only what it needs.
        image.setVisibility(View.GONE);
        mailActions.setVisibility(View.GONE);
        content.setMovementMethod(null);
        // A message with no content reads as type 0 and ends in the unsupported branch.
        int type = m.messageContent() != null ? m.messageContent().type() : 0;
        // Type 1 must also be a TextContent; otherwise no branch below matches it and it shows as
        // unsupported.
        if (type == MessageSender.TYPE_TEXT && m.messageContent() instanceof MessageContent.TextContent) {
            String text = ((MessageContent.TextContent) m.messageContent()).text();
            Map<String, String> extras = m.localExtras();
            // The translation is appended only when translate_status is "1" and translate is
            // non-empty; for example, "hi" with "salut" shows "hi\nsalut".
            if (extras != null && "1".equals(extras.get("translate_status")) && !TextUtils.isEmpty(extras.get("translate"))) {
                text = text + "\n" + extras.get("translate");
            }
            content.setText(EmotionSpanner.getInstance().spanAll(context, text));
        } else if (type == MessageSender.TYPE_MARKDOWN) {
            MarkdownTextHelper.render(content, m.messageId(), MessageSender.data(m, String.class));
        } else if (type == MessageSender.TYPE_IMAGE) {
            Map<?, ?> data = MessageSender.data(m, Map.class);
            content.setText(R.string.chat_photo);
            image.setVisibility(View.VISIBLE);
            // Clearing the drawable keeps the previous message's picture from showing while the
            // new one loads.
            image.setImageDrawable(null);
            imageUrl = data != null ? String.valueOf(data.get("url")) : null;
            ImageLoader.getInstance().load(imageUrl, this);
        } else if (type == MessageSender.TYPE_VIDEO) {
            content.setText(R.string.chat_video);
        } else if (type == MessageSender.TYPE_MAIL) {
            MailDo mail = MessageSender.data(m, MailDo.class);
            // A mail whose data does not decode still shows its card, with an empty subject.
            content.setText(context.getString(R.string.chat_mail_card, mail != null ? mail.subject : ""));
            mailActions.setVisibility(View.VISIBLE);
        } else if (type == MessageSender.TYPE_EMOTION) {
            content.setText(R.string.chat_emotion_message);
        } else if (type == 3) {
            // Type 3 has no constant; the adapter's state for this message shows its text once it
            // is STATE_SHOWN, otherwise the chat_voice_message string.
            MessageActionAdapter.ItemState state = adapter.states.getItemState(m);
            content.setText(state.state == MessageActionAdapter.ItemState.STATE_SHOWN ? state.text : context.getString(R.string.chat_voice_message));
        } else {
            content.setText(R.string.chat_unsupported);
        }
        status.setText(statusText(context, m, mine));
    }

    private static String statusText(Context context, Message m, boolean mine) {
        // Failed and sending states come first. Otherwise only your own messages with unread
        // readers get a count; for example, 3 formats chat_unread_count with 3, and every other
        // case is empty.
        if (m.status() == Message.MessageStatus.OFFLINE) {
            return context.getString(R.string.chat_send_failed);
        }
        if (m.status() == Message.MessageStatus.SENDING) {
            return context.getString(R.string.chat_sending);
        }
        return mine && m.unReadCount() > 0 ? context.getString(R.string.chat_unread_count, m.unReadCount()) : "";
    }

    /** A system tip's text with its links coloured and opening their URLs. */
    private static CharSequence systemText(Message m) {
        // Non-text content gives an empty string as the text.
        String text = m.messageContent() instanceof MessageContent.TextContent ? ((MessageContent.TextContent) m.messageContent()).text() : "";
        SystemLinkDo link = m instanceof DingtalkMessage ? ((DingtalkMessage) m).getSystemLink() : null;
        if (text == null || link == null || link.links == null) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        for (SystemLinkElementDo element : link.links) {
            // Out-of-range elements are skipped; for example, in a 10-character text, loc 6 with
            // len 5 gives end 11 > 10, so the element is ignored.
            int end = element.loc + element.len;
            if (element.loc >= 0 && end <= text.length()) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(element.color)), element.loc, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Every element is coloured, but only action 1 gets a LinkSpan and becomes
                // tappable.
                if (element.action == 1) {
                    spannable.setSpan(new LinkSpan(element.url, Color.parseColor(element.color)), element.loc, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap) {
        // Bitmaps for an earlier URL, a null URL or a failed load (null bitmap) leave the view
        // unchanged.
        if (url != null && url.equals(imageUrl) && bitmap != null) {
            image.setImageBitmap(bitmap);
        }
    }
}
