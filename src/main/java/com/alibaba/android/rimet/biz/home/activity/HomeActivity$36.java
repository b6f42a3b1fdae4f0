/*
 * Handles a conversation lookup. A non-null Conversation leads to navigation from the home
 * activity to a fixed page, with the conversation passed through a HomeActivity$36$1 rewriter. A
 * null result shows a fixed string resource as a toast, and errors show a message built from the
 * code and the reason.
 */
package com.alibaba.android.rimet.biz.home.activity;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ErrorMessages;
import unnamed.ToastUtils;

final class HomeActivity$36 implements Callback<Conversation> {
    final HomeActivity activity;
    /**
     * This is the id the caller looked up, and HomeActivity$36$1 copies it into the navigation
     * intent.
     */
    final String conversationId;

    HomeActivity$36(HomeActivity homeActivity, String str) {
        this.activity = homeActivity;
        this.conversationId = str;
        // never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onProgress(Conversation obj, int n) {
    }

    @Override
    public final void onSuccess(Conversation conversation) {
        if (conversation != null) {
            Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
            navigator.from(this.activity).to("https://qr.app.example/page/office", new HomeActivity$36$1(this, conversation));
            return;
        }
        // A successful lookup that returns null is treated as not found.
        ToastUtils.show(this.activity.getString(2131692631));
    }

    @Override
    public final void onException(String code, String reason) {
        // ErrorMessages.format combines the error code and the reason into the toast text.
        ToastUtils.show(ErrorMessages.format(code, reason));
    }
}
