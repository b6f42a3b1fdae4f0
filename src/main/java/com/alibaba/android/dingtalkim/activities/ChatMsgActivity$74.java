package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionFooterView;

import unnamed.EmotionManager;

/**
 * Asks the shared EmotionManager to refresh when the emotion footer fires its refresh callback,
 * passing null as the argument.
 */
final class ChatMsgActivity$74 implements EmotionFooterView.OnRefreshListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$74(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onRefresh() {
        EmotionManager.getInstance().refresh(null);
    }
}
