/*
 * Opens the banned-words screen for the current conversation when tapped, passing the conversation
 * object as the "conversation" extra.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.view.View;

import com.alibaba.Disappear;

final class ConversationSettingsActivity$5  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$5(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        // Both the wrapper and its conversation must be non-null; otherwise the tap does nothing
        // instead of starting the screen without its extra.
        if ((this.activity.conversationWrapper != null) && (this.activity.conversationWrapper.mConversation != null))
        {
            Intent intent = new Intent(this.activity, BanWordsActivity.class);
            intent.putExtra("conversation", this.activity.conversationWrapper.mConversation);
            this.activity.startActivity(intent);
        }
    }
}
