package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.text.SpannableString;
import android.view.KeyEvent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.Emotion.EmotionGridView;
import com.alibaba.android.dingtalkim.models.EmotionDetailObject;

import unnamed.ToastUtils;
import unnamed.EmotionSpanner;
import unnamed.EmotionEntries;
import unnamed.ResourceIds;

/**
 * Handles taps in the emotion grid. The delete and favorite-add resource ids are checked first.
 * After that the item's data type decides the action: a custom emotion is sent on a background
 * thread, and a built-in emotion code is inserted as a span at the cursor.
 */
final class ChatMsgActivity$75 implements EmotionGridView.OnItemClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$75(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onItemClick(final EmotionGridView.GridItem item) {
        // The resource id checks come before the data checks, so these two items act as controls
        // even if they carry data.
        if (item.resId == ResourceIds.Ids.emotion_delete) {
            // Simulate a DEL key press on the input field
            this.activity.inputPanel.getSendMessageEditText().dispatchKeyEvent(new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
        else if (item.resId == ResourceIds.Ids.emotion_bg_fav_add) {
            // The favorite-add item opens EmotionFavActivity.
            this.activity.startActivity(new Intent(this.activity, EmotionFavActivity.class));
        }
        else if (item.data != null && item.data instanceof EmotionDetailObject) {
            // The send runs as a task started on the thread from ToastUtils.getThread, keyed by
            // ChatMsgActivity's class name.
            ToastUtils.getThread(ChatMsgActivity.class.getName()).start(new ChatMsgActivity$75$1(this, item));
        }
        else if (item.data != null && item.data instanceof EmotionEntries.Item) {
            // A null span, for example from an unknown code, means nothing is inserted.
            final SpannableString spannable = EmotionSpanner.getInstance().toSpannable(this.activity.activityContext, ((EmotionEntries.Item)item.data).code);
            final int selectionStart = this.activity.inputPanel.getSendMessageEditText().getSelectionStart();
            if (spannable != null) {
                // The span goes in at the selection start, so a selected range is kept, not
                // replaced.
                this.activity.inputPanel.getSendMessageEditText().getText().insert(selectionStart, spannable);
            }
        }
    }
}
