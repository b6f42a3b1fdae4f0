/*
 * Starts adding members when a standalone add button is tapped, first reporting
 * chat_setting_addmember_click tagged "mtm" for group chats or "oto" otherwise. It matches type 1
 * of the member-grid listener but skips that listener's canHandleClick and adapter checks.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;

final class ConversationSettingsActivity$52  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$52(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        if (this.activity.isGroupChat)
        {
            Map<String, String> property = new HashMap<>();
            property.put("type", "mtm");
            ReportManager.getInstance().ctrlClicked("chat_setting_addmember_click", property);
        }
        else
        {
            Map<String, String> property = new HashMap<>();
            property.put("type", "oto");
            ReportManager.getInstance().ctrlClicked("chat_setting_addmember_click", property);
        }
        ConversationSettingsActivity.pickMembersToAdd(this.activity);
    }
}
