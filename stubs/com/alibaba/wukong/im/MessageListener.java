/* Stand-in for the IM SDK's message listener (MessageService.addMessageListener). */
package com.alibaba.wukong.im;

import java.util.List;

public interface MessageListener {
    void onAdded(List<Message> messages, DataType type);

    void onRemoved(List<Message> messages);

    void onChanged(List<Message> messages);

    enum DataType {
        NORMAL
    }
}
