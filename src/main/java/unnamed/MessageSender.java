/*
 * Sends texts and typed custom contents to the single conversation given at construction, through
 * the IM engine's MessageBuilder. Each send method puts its fields into a LinkedHashMap or model
 * object. custom() turns that object into JSON with the shared Gson and wraps it in a custom
 * content. send() then posts a progress-0 notice, passes the message to passSendTo, and posts the
 * outcome back to the listener and an optional callback on the main thread. data() goes the other
 * way, reading a custom content's JSON back into a type.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.models.dos.namecard.NamecardDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds messages and sends them to one conversation; the listener hears of each send's start,
 * success or failure on the main thread. Content other than text travels as a custom content
 * whose data is JSON; a space file's content type is its space type.
 */
public final class MessageSender {
    /**
     * These codes are written as the custom content's type, and MessageViewHolder compares several
     * of them to choose how a row is shown.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_LINK = 102;
    public static final int TYPE_NAME_CARD = 1100;
    public static final int TYPE_EMOTION = 1300;
    /**
     * custom() and data() both use this one instance, so writing and reading use the same field
     * naming; a Gson instance can be shared between threads.
     */
    private static final Gson GSON = new Gson();

    public interface MessageSendListener {
        void onSendProgress(Message message, int progress);

        void onSendSuccess(Message message);

        void onSendError(Message message, String code, String reason);
    }

    private final Conversation conversation;
    /**
     * Each posted task reads this field when it runs, not when the send began, so a listener set
     * after sending still hears the outcome, and null silences it.
     */
    public MessageSendListener listener;

    public MessageSender(Conversation conversation) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.conversation = conversation;
    }

    /**
     * The builder is looked up from IMEngine on every call rather than cached; custom() calls this
     * twice per message.
     */
    private static MessageBuilder builder() {
        return IMEngine.getIMService(MessageBuilder.class);
    }

    /** A picture, sent compressed. */
    public void sendImage(String url) {
        // Same as sendImage(url, 0): no origin URL and a compressed copy.
        sendImageWithOrigin(url, null, 0);
    }

    public void sendLink(String title, String text, String url, String picUrl) {
        // LinkedHashMap keeps insertion order, so the JSON fields come out as title, text, url,
        // picUrl.
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("title", title);
        data.put("text", text);
        data.put("url", url);
        data.put("picUrl", picUrl);
        send(custom(TYPE_LINK, title, data));
    }

    public void sendNameCard(NamecardDo namecard) {
        // The whole NamecardDo is serialised as the data, and its name becomes the content title.
        send(custom(TYPE_NAME_CARD, namecard.name, namecard));
    }

    /** A space file, as a content of its space type. */
    public void sendShareObject(SpaceDo spaceDo) {
        // spaceType, not a TYPE_ constant, becomes the content type, so how the row is shown
        // depends on the space object.
        send(custom(spaceDo.spaceType, spaceDo.fileName, spaceDo));
    }

    public void sendEmotion(String packageId, long emotionId, int type, String mediaId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("packageId", packageId);
        data.put("emotionId", emotionId);
        data.put("type", type);
        data.put("mediaId", mediaId);
        send(custom(TYPE_EMOTION, null, data));
    }

    /** A text; the attributes (may be null) go along as the message's extension. */
    public void sendTextWithAttributes(String text, Map<String, String> attributes) {
        // A null attributes map skips appendAttributes, and a plain text goes out.
        Message message = builder().buildTextMessage(text);
        if (attributes != null) {
            MessageSendInfo info = new MessageSendInfo();
            info.extension = attributes;
            builder().appendAttributes(message, info);
        }
        send(message);
    }

    /** A built message; local keeps it on this device only. The callback (may be null) hears too. */
    public void sendMessage(Message message, boolean local, Callback<Message> callback) {
        // The local path bypasses send(), so the listener gets no progress, success or error
        // calls; only the callback hears.
        if (local) {
            message.sendToLocal(conversation, callback);
        } else {
            send(message, callback);
        }
    }

    /**
     * The type fills both type arguments of buildCustomMessageContent. For example, sendImage("a")
     * yields type 2 with data {"url":"a","origin":0}.
     */
    private static Message custom(int type, String title, Object data) {
        return builder().buildMessage(builder().buildCustomMessageContent(type, type, title, 0L, GSON.toJson(data)));
    }

    private Message send(Message message) {
        return send(message, null);
    }

    private Message send(Message message, Callback<Message> callback) {
        // The progress notice is posted before passSendTo, so the listener sees progress 0 before
        // success or error. The engine's onProgress is ignored, so 0 is the only progress ever
        // reported.
        MainThreadHandler.getInstance().post(() -> {
            if (listener != null) {
                listener.onSendProgress(message, 0);
            }
        });
        message.passSendTo(conversation, new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                // Success reports the message the engine hands back. Errors report the message
                // that was sent, since no other is given.
                MainThreadHandler.getInstance().post(() -> {
                    if (listener != null) {
                        listener.onSendSuccess(sent);
                    }
                    // The listener is told before the caller's callback, both within the same
                    // posted task.
                    if (callback != null) {
                        callback.onSuccess(sent);
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                MainThreadHandler.getInstance().post(() -> {
                    if (listener != null) {
                        listener.onSendError(message, code, reason);
                    }
                    if (callback != null) {
                        callback.onException(code, reason);
                    }
                });
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        });
        // The same message object is returned at once, before the send completes; only sendText
        // passes it on.
        return message;
    }

    public static final int TYPE_TEXT = 1;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_MAIL = 1200;
    public static final int TYPE_MARKDOWN = 1400;

    public Message sendText(String text) {
        return send(builder().buildTextMessage(text));
    }

    /** origin 1 sends the picture as picked, 0 a compressed copy. */
    public void sendImage(String url, int origin) {
        sendImageWithOrigin(url, null, origin);
    }

    public void sendImageWithOrigin(String url, String originUrl, int origin) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        // With no originUrl the JSON has no such key; for example, ("a", null, 1) gives
        // {"url":"a","origin":1}.
        if (originUrl != null) {
            data.put("originUrl", originUrl);
        }
        data.put("origin", origin);
        send(custom(TYPE_IMAGE, null, data));
    }

    public void sendVideo(String url, long size, long duration, int width, int height, String picUrl) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", url);
        data.put("size", size);
        data.put("duration", duration);
        data.put("width", width);
        data.put("height", height);
        data.put("picUrl", picUrl);
        send(custom(TYPE_VIDEO, null, data));
    }

    /** Sends an object the chat can show as a card: a mail. */
    public void sendObject(Object object) {
        // Objects other than MailDo are dropped without any listener call.
        if (object instanceof MailDo) {
            send(custom(TYPE_MAIL, ((MailDo) object).subject, object));
        }
    }

    /** Sends a message again whose send failed. */
    public void resend(Message message) {
        // A resend goes through the same path, so the listener again sees progress 0, then success
        // or error.
        send(message);
    }

    /** The custom content's data of a message as the given type, null for other content. */
    public static <T> T data(Message message, Class<T> type) {
        // Null messages and non-custom contents, such as texts, give null instead of throwing.
        if (message == null || !(message.messageContent() instanceof MessageContent.CustomMessageContent)) {
            return null;
        }
        try {
            // Data that does not parse as the type makes Gson throw a RuntimeException, which also
            // becomes null, so callers must null-check the result.
            return GSON.fromJson(((MessageContent.CustomMessageContent) message.messageContent()).data(), type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
