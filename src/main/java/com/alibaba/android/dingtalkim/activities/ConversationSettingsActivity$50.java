/*
 * Opens the in-conversation search page through the navigator artifact when tapped. An intent
 * rewriter attaches the conversation id and conversation type to the intent before it is sent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

final class ConversationSettingsActivity$50  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$50(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.activity).to("https://qr.messenger.example/page/conversation_search.html", new IntentRewriter() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            // The wrapper is read when the intent is rewritten, not when the listener is built, so
            // the values match the conversation at tap time and the wrapper must be non-null then.
            public final Intent onIntentRewrite(Intent intent)
            {
                intent.putExtra("conversation_id", ConversationSettingsActivity$50.this.activity.conversationWrapper.mConversation.conversationId());
                intent.putExtra("conversation_type", ConversationSettingsActivity$50.this.activity.conversationWrapper.mConversation.type());
                return intent;
            }
        });
    }
}
