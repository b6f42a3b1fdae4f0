/*
 * Callback for fetching a conversation. A non-null result opens the chat page through the
 * navigator artifact, with UserProfileActivity$40$1$1 filling the intent; it then clears any
 * unread count and notifies the main module. A null result or an exception shows the same
 * create-conversation error toast.
 */
package com.alibaba.android.user.profile.v2;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.R;
import unnamed.ToastUtils;

final class UserProfileActivity$40$1 implements Callback<Conversation> {
    final UserProfileActivity$40 outer;

    UserProfileActivity$40$1(UserProfileActivity$40 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this.outer.this$0).to("https://qr.dingtalk.com/ding/home.html", new UserProfileActivity$40$1$1(this, conversation));
            // resetUnreadCount is skipped when the count is already 0.
            if (conversation.unreadMessageCount() > 0) {
                conversation.resetUnreadCount();
            }
            // The return keeps the error toast below from showing after a successful open.
            MainModuleInterface.getInstance().onConversationOpened();
            return;
        }
        ToastUtils.show(this.outer.this$0.getString(R.string.create_con_error));
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.show(this.outer.this$0.getString(R.string.create_con_error));
    }

    @Override
    public final void onProgress(Conversation data, int progress) {
    }
}
