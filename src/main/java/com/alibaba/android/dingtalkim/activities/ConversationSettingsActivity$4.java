/*
 * Handles a tap on the show-history switch. When a conversation wrapper exists, it writes the
 * switch state to the conversation as a show-history type: checked becomes 1 and unchecked 0, sent
 * with a null callback. It then shows or hides the history tip view to match the switch.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

import unnamed.ResourceIds;

final class ConversationSettingsActivity$4  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$4(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        if (this.activity.conversationWrapper != null) {
            this.activity.conversationWrapper.mConversation.updateShowHistoryType(this.activity.showHistorySwitch.isChecked() ? 1 : 0, null);
        }
        // The tip follows the switch even when the wrapper is null and no update was sent.
        if (this.activity.showHistorySwitch.isChecked()) {
            this.activity.findViewById(ResourceIds.DrawableIds.tv_show_history_desc_tips).setVisibility(View.VISIBLE);
        } else {
            this.activity.findViewById(ResourceIds.DrawableIds.tv_show_history_desc_tips).setVisibility(View.GONE);
        }
    }
}
