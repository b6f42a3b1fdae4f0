/*
 * Listener for the cancel button of the remove-avatar confirmation; it changes nothing.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import com.alibaba.Disappear;

final class ConversationSettingsActivity$30$1$2 implements DialogInterface.OnClickListener {
    final ConversationSettingsActivity$30$1 outer;

    ConversationSettingsActivity$30$1$2(ConversationSettingsActivity$30$1 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Left empty, so cancelling makes no request.
     */
    public final void onClick(DialogInterface dialog, int whichButton) {
    }
}
