/* Stand-in for the IM SDK's message service (IMEngine.getIMService(MessageService.class)). */
package com.alibaba.wukong.im;

public interface MessageService {
    void addMessageListener(MessageListener listener);

    void removeMessageListener(MessageListener listener);
}
