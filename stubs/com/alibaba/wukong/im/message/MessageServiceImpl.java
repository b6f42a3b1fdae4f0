/* Stand-in for the IM SDK's message service: keeps the message listeners and tells them of new messages. */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.MessageService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageServiceImpl implements MessageService {
    private static final MessageServiceImpl INSTANCE = new MessageServiceImpl();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    private MessageServiceImpl() {
    }

    public static MessageServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void addMessageListener(MessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    void notifyAdded(List<Message> messages) {
        for (MessageListener listener : listeners) {
            listener.onAdded(messages, MessageListener.DataType.NORMAL);
        }
    }

    void notifyChanged(List<Message> messages) {
        for (MessageListener listener : listeners) {
            listener.onChanged(messages);
        }
    }

    void notifyRemoved(List<Message> messages) {
        for (MessageListener listener : listeners) {
            listener.onRemoved(messages);
        }
    }
}
