/*
 * Holds the settings activity and, on each tap, hands it to a static helper on that activity to
 * show the group QR code.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

/**
 * Forwards the click to ConversationSettingsActivity.openGroupQrCode. It runs no checks of its own.
 */
final class ConversationSettingsActivity$7  implements View.OnClickListener
{
    /**
     * The activity passed to the helper on every tap.
     */
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$7(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        ConversationSettingsActivity.openGroupQrCode(this.activity);
    }
}
