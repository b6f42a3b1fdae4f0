package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.models.EmotionDetailObject;

/**
 * Sends one custom emotion off the main path, throttled by the activity's lastEmotionSendTime. The
 * grid item's data must be an EmotionDetailObject; the click handler that starts this task checks
 * that.
 */
final class ChatMsgActivity$75$1 implements Runnable
{
    final ChatMsgActivity$75 outer;
    final EmotionGridView.GridItem item;

    ChatMsgActivity$75$1(final ChatMsgActivity$75 outer, final EmotionGridView.GridItem item) {
        this.outer = outer;
        this.item = item;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        final long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated taps within one second
        if (currentTimeMillis - this.outer.activity.lastEmotionSendTime > 1000L) {
            // The time is stored before sending, so a failing send still blocks retries for a
            // second. Taps at 0, 500 and 1200 ms send twice, and a tap at exactly 1000 ms is
            // dropped.
            this.outer.activity.lastEmotionSendTime = currentTimeMillis;
            final EmotionDetailObject emotionDetailObject = (EmotionDetailObject)this.item.data;
            // packageId is passed as a string. The emotion id, type and media id go through
            // unchanged.
            this.outer.activity.emotionSender.sendEmotion(String.valueOf(emotionDetailObject.packageId), emotionDetailObject.emotionId, emotionDetailObject.type, emotionDetailObject.emotionMediaId);
        }
    }
}
