/* Stand-in for the IM SDK's send options of a message (MessageBuilder.appendAttributes). */
package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.Map;

public final class MessageSendInfo implements Serializable {
    public int priority;
    public Map<String, String> extension;
}
