package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

final class ConversationSettingsActivity$27 implements View.OnClickListener {
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$27(ConversationSettingsActivity conversationSettingsActivity) {
        this.activity = conversationSettingsActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * All work is handed to openRobotList. This listener adds no null or permission checks of its
     * own.
     */
    public final void onClick(View v) {
        ConversationSettingsActivity.openRobotList(this.activity);
    }
}
