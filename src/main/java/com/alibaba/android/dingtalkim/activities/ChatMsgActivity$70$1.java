package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;

import unnamed.AccountManager;

/**
 * Fills the member-picker intent opened when "@" is typed in a group chat. It adds the
 * conversation id, an unlimited count, a flag to filter out the current user, an identify tag, a
 * new timestamp seed and the current user in an unchecked list.
 */
final class ChatMsgActivity$70$1 implements IntentRewriter
{
    final ChatMsgActivity$70 outer;

    ChatMsgActivity$70$1(final ChatMsgActivity$70 outer) {
        this.outer = outer;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(final Intent intent) {
        // The caller navigates only when the conversation is non-null, so this dereference relies
        // on that check.
        intent.putExtra("conversation_id", this.outer.activity.conversation.conversationId());
        intent.putExtra("count_limit", Integer.MAX_VALUE);
        intent.putExtra("filter_myself", true);
        intent.putExtra("activity_identify", "ACTIVITY_IDENTIFY_AT");
        // The same seed is kept on the activity and sent in the intent, and each new "@" replaces
        // it.
        this.outer.activity.atSeed = System.currentTimeMillis();
        intent.putExtra("intent_key_at_seed", this.outer.activity.atSeed);
        final ArrayList<UserIdentityObject> list = new ArrayList<UserIdentityObject>();
        list.add(UserIdentityObject.getUserIdentityObject(AccountManager.getInstance().getCurrentUid()));
        intent.putParcelableArrayListExtra("unchecked_users", list);
        return intent;
    }
}
