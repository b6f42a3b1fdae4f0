/* Stand-in for the IM SDK's listener of conversations joining or leaving the list. */
package com.alibaba.wukong.im;

import java.util.List;

public interface ConversationListener {
    void onAdded(List<Conversation> conversations);

    void onRemoved(List<Conversation> conversations);
}
