package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.Disappear;

import unnamed.ToastUtils;
import unnamed.ReportManager;

/**
 * Toggles between voice and keyboard input. Clicks are ignored while the bottom panel is shown.
 * Input mode 2 goes back to the keyboard and clears voice mode. Any other mode reports the click,
 * turns voice mode on, resets a non-zero input state to 0 and switches the panel to voice input.
 */
final class ChatMsgActivity$76 implements View.OnClickListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$76(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(final View view) {
        if (!this.activity.bottomPanel.isShown()) {
            // Input mode 2 takes the keyboard path, and voice mode is cleared after
            // switchToKeyboard runs.
            if (this.activity.inputPanel.inputMode == 2) {
                ChatMsgActivity.switchToKeyboard(this.activity);
                this.activity.setVoiceMode(false);
            }
            else {
                ReportManager.getStatistics().ctrlClicked("chat_change_voicetype_click");
                this.activity.setVoiceMode(true);
                // Input state 1 hides the soft keyboard. Other non-zero states close the emotion
                // view first. Both then call setInputState with 0.
                if (this.activity.inputState != 0) {
                    if (this.activity.inputState == 1) {
                        ToastUtils.hideSoftInput(this.activity, this.activity.inputPanel.getSendMessageEditText());
                    }
                    else {
                        this.activity.inputPanel.hideEmotionView();
                        // Before showSoftKeyboard, the window's soft input mode is set to hidden
                        // with adjust-resize.
                        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        this.activity.showSoftKeyboard();
                    }
                    ChatMsgActivity.setInputState(this.activity, 0);
                }
                // The switch to voice input happens last, after any keyboard or emotion view has
                // been dealt with.
                this.activity.inputPanel.switchToVoiceInput();
            }
        }
    }
}
