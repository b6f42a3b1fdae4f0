/*
 * Item taps are ignored unless the activity allows the click and its member adapter exists. Add
 * and remove taps first report a click event tagged "mtm" for group chats and "oto" otherwise.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.Disappear;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;

/**
 * Dispatches member-grid taps by view type: 1 adds members, 2 removes members, and any other type
 * goes to openMemberList.
 */
final class ConversationSettingsActivity$51  implements AdapterView.OnItemClickListener
{
    /**
     * The activity whose adapter, chat type and member actions the tap handler uses.
     */
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$51(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // canHandleClick is checked first, so a rejected click never reaches the adapter or any
        // report.
        if ((this.activity.canHandleClick()) && (this.activity.memberAdapter != null)) {
            // The type comes from the adapter for the tapped position; for example, type 2 reports
            // chat_setting_removemember_click and then opens removal, while type 0 opens the
            // member list.
            switch (this.activity.memberAdapter.getItemViewType(position))
            {
            case 1: 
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
                break;
            case 2: 
                if (this.activity.isGroupChat)
                {
                    Map<String, String> property = new HashMap<>();
                    property.put("type", "mtm");
                    ReportManager.getInstance().ctrlClicked("chat_setting_removemember_click", property);
                }
                else
                {
                    Map<String, String> property = new HashMap<>();
                    property.put("type", "oto");
                    ReportManager.getInstance().ctrlClicked("chat_setting_removemember_click", property);
                }
                ConversationSettingsActivity.pickMembersToRemove(this.activity);
                break;
            // Every type other than 1 and 2 lands here and sends no report.
            default: 
                ConversationSettingsActivity.openMemberList(this.activity);
                break;
            }
        }
    }
}
