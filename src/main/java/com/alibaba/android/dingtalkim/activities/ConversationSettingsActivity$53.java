/*
 * Launches a micro app from the settings screen when its tile is tapped. It hides the tile's red
 * dot and removes the app's agent id from the comma-separated setting_app_ids value in the
 * conversation's local extras. It then launches the app with the activity's extra data.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

import java.util.Map;

import unnamed.ResourceIds;
import unnamed.MicroAppLauncher;

final class ConversationSettingsActivity$53  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$53(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(View view)
    {
        view.findViewById(ResourceIds.DrawableIds.iv_red_dot).setVisibility(View.GONE);
        // The tile must carry a MicroAPPObject as its tag; its agent is compared as a string with
        // each listed id.
        MicroAPPObject microAppObject = (MicroAPPObject)view.getTag();
        Map<String, String> localExtras = this.activity.conversationWrapper.mConversation.localExtras();
        if ((localExtras != null) && (!TextUtils.isEmpty(localExtras.get("setting_app_ids"))))
        {
            // Remove the clicked app's id from the comma-separated list
            String agents = localExtras.get("setting_app_ids");
            String[] agentArray = agents.split(",");
            for (String agent : agentArray)
            {
                if (String.valueOf(microAppObject.agent).equals(agent))
                {
                    // With only one id listed, the value becomes the empty string; otherwise the
                    // id and one adjacent comma are cut out.
                    if (agentArray.length > 1)
                    {
                        // Wrapping in commas matches whole ids only: for "12,3,34" and agent "3",
                        // ",3," is found at 3 in ",12,3,34,", which is where "3" starts in agents.
                        int index = ("," + agents + ",").indexOf("," + agent + ",");
                        // First id: drop it and the comma after it; for example, "5,7" without "5"
                        // gives "7".
                        if (index == 0) {
                            agents = agents.substring(agent.length() + 1);
                        } else if (agent.length() + index >= agents.length()) {
                            agents = agents.substring(0, index - 1);
                        } else {
                            // Middle id: keep the text before its leading comma and after the id;
                            // for example, "12,3,34" without "3" gives "12" + ",34" = "12,34".
                            agents = agents.substring(0, index - 1) + agents.substring(agent.length() + index);
                        }
                        this.activity.conversationWrapper.mConversation.updateLocalExtras("setting_app_ids", agents);
                        break;
                    }
                    this.activity.conversationWrapper.mConversation.updateLocalExtras("setting_app_ids", "");
                    break;
                }
            }
        }
        // The launch runs whether or not the id was found and whether or not the extras held a
        // list.
        MicroAppLauncher.launch(this.activity, this.activity.conversationWrapper.mConversation, "chat_setting", this.activity.microAppExtra, microAppObject);
    }
}
