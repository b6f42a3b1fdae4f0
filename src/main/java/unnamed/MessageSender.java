package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the chat's messages and sends them to one conversation; the listener hears of each
 * send's start, success or failure (on the sending thread). Content other than text travels as a
 * custom content whose data is JSON.
 */
public final class MessageSender {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_MAIL = 1200;
    public static final int TYPE_EMOTION = 1300;
    public static final int TYPE_MARKDOWN = 1400;
    private static final Gson GSON = new Gson();

    public interface MessageSendListener {
        void onSendProgress(Message message, int progress);

        void onSendSuccess(Message message);

        void onSendError(Message message, String code, String reason);
    }

    private final Conversation conversation;
    public MessageSendListener listener;

    public MessageSender(Conversation conversation) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.conversation = conversation;
    }

    private static MessageBuilder builder() {
        return IMEngine.getIMService(MessageBuilder.class);
    }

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
        if (object instanceof MailDo) {
            send(custom(TYPE_MAIL, ((MailDo) object).subject, object));
        }
    }

    public void sendEmotion(String packageId, long emotionId, int type, String mediaId) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("packageId", packageId);
        data.put("emotionId", emotionId);
        data.put("type", type);
        data.put("mediaId", mediaId);
        send(custom(TYPE_EMOTION, null, data));
    }

    /** Sends a message again whose send failed. */
    public void resend(Message message) {
        send(message);
    }

    private static Message custom(int type, String title, Object data) {
        return builder().buildMessage(builder().buildCustomMessageContent(type, type, title, 0L, GSON.toJson(data)));
    }

    /** The custom content's data of a message as the given type, null for other content. */
    public static <T> T data(Message message, Class<T> type) {
        if (message == null || !(message.messageContent() instanceof MessageContent.CustomMessageContent)) {
            return null;
        }
        try {
            return GSON.fromJson(((MessageContent.CustomMessageContent) message.messageContent()).data(), type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Message send(Message message) {
        if (listener != null) {
            listener.onSendProgress(message, 0);
        }
        message.passSendTo(conversation, new Callback<Message>() {
            @Override
            public void onSuccess(Message sent) {
                if (listener != null) {
                    listener.onSendSuccess(sent);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onSendError(message, code, reason);
                }
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        });
        return message;
    }
}
