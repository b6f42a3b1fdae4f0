package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

import unnamed.ReportManager;

/**
 * Opens the user's own emotion page through the navigator from ReportManager.navigatorFor when the
 * footer's mine entry is clicked.
 */
final class ChatMsgActivity$73 implements EmotionFooterView.OnMineClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$73(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick() {
        ReportManager.navigatorFor(this.activity).to("https://nav.example/im/emotion_mine.html");
    }
}
