/* Stand-in for the IM SDK's listener of changes to listed conversations; override what you need. */
package com.alibaba.wukong.im;

import java.util.List;

public interface ConversationChangeListener {
    default void onTitleChanged(List<Conversation> conversations) {
    }

    default void onIconChanged(List<Conversation> conversations) {
    }

    default void onMemberCountChanged(List<Conversation> conversations) {
    }

    default void onStatusChanged(List<Conversation> conversations) {
    }

    default void onExtensionChanged(List<Conversation> conversations) {
    }

    default void onUnreadCountChanged(List<Conversation> conversations) {
    }
}
