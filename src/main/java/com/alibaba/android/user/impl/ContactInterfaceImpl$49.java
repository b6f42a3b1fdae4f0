/*
 * Updates the new-friend unread state from a conversation. It stores the conversation's unread
 * message count in preferences and hides the new-friend widget when that count is zero or less. A
 * null conversation, errors and progress change nothing, so the stored count and the widget keep
 * their previous state. A count of 3 is stored and leaves the widget shown; a count of 0 is stored
 * and hides it.
 */
package com.alibaba.android.user.impl;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.AdsWidgetIds;
import unnamed.PreferenceUtils;

final class ContactInterfaceImpl$49 implements Callback<Conversation> {
    final ContactInterfaceImpl impl;

    ContactInterfaceImpl$49(ContactInterfaceImpl impl) {
        this.impl = impl;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onProgress(Conversation data, int progress) {
    }

    @Override
    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            PreferenceUtils
                    .putInt("pref_key_new_friend_message_unread_count",
                            conversation.unreadMessageCount());
            // unreadMessageCount is called a second time rather than reused, so both steps read
            // the count at slightly different moments.
            AdsInterface.getInterfaceImpl().setWidgetHiden(
                    AdsWidgetIds.NEW_FRIEND,
                    conversation.unreadMessageCount() <= 0);
        }
    }

    @Override
    public final void onException(String code, String reason) {
    }
}
