/*
 * Holds the settings activity and, on each tap, hands it to a static helper on that activity to
 * show the group announcement.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Forwards the click to ConversationSettingsActivity.openGroupAnnouncement. It runs no checks of its own.
 */
final class ConversationSettingsActivity$8  implements View.OnClickListener
{
    /**
     * The activity passed to the helper on every tap.
     */
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$8(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        ConversationSettingsActivity.openGroupAnnouncement(this.activity);
    }
}
