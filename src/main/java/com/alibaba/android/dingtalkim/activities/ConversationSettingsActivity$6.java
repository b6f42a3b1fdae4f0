/*
 * Opens the group member picker page through the navigator artifact when tapped. The intent
 * rewriter passes the conversation id, limits the pick to one member, asks that the current user
 * be filtered out, and tags the request with the transmit identifier.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

final class ConversationSettingsActivity$6  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$6(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.messenger.example/group_chat_member.html", new IntentRewriter() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            // This runs when the navigator builds the intent, so the conversation wrapper is read
            // at tap time and must be set by then.
            public final Intent onIntentRewrite(Intent intent)
            {
                intent.putExtra("conversation_id", ConversationSettingsActivity$6.this.activity.conversationWrapper.mConversation.conversationId());
                intent.putExtra("count_limit", 1);
                intent.putExtra("filter_myself", true);
                intent.putExtra("activity_identify", "ACTIVITY_IDENTIFY_TRANSMIT");
                return intent;
            }
        });
    }
}
