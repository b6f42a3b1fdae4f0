package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

import unnamed.ReportManager;

/**
 * Opens the emotion store page through the navigator from ReportManager.navigatorFor when the
 * store entry in the emotion footer is clicked.
 */
final class ChatMsgActivity$72 implements EmotionFooterView.OnStoreClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$72(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick() {
        ReportManager.navigatorFor(this.activity).to("https://nav.example/im/emotion_store.html");
    }
}
