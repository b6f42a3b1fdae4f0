package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

/**
 * The input layout refresh runs after toggleMorePanel, so it reflects whatever that call changed.
 */
final class ChatMsgActivity$77 implements View.OnClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$77(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(final View view) {
        ChatMsgActivity.toggleMorePanel(this.activity);
        this.activity.refreshInputLayout();
    }
}
