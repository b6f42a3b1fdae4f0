/* Stand-in for the IM SDK's conversation: the app passes it in intents, so it is Serializable. */
package com.alibaba.wukong.im;

import java.io.Serializable;

public interface Conversation extends Serializable {
    String conversationId();
}
