package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ReportManager;

/**
 * Handles the emotion button. It always switches the input panel to text first, then branches on
 * the activity's input state.
 */
final class ChatMsgActivity$71 implements View.OnClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$71(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(final View view) {
        this.activity.inputPanel.switchToTextInput();
        // Input state 2 calls switchToKeyboard. Any other state reports the click and opens the
        // emotion panel.
        if (this.activity.inputState == 2) {
            ChatMsgActivity.switchToKeyboard(this.activity);
        }
        else {
            ReportManager.getStatistics().ctrlClicked("chat_emotion_click");
            this.activity.showEmotionPanel();
            // The layout refresh runs after the emotion panel is shown, so it reflects that
            // change.
            this.activity.refreshInputLayout();
        }
    }
}
