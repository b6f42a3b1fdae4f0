/*
 * Opens the photo browser for a conversation's images when tapped. It first reports a click event
 * tagged "mtm" for group chats or "oto" otherwise. It then builds a bundle that asks for originals
 * and carries the activity's menu seed, and gives the browser a photo fetcher bound to the current
 * conversation.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.impls.MessagePhotoObjectsFetcher;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;

final class ConversationSettingsActivity$45  implements View.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$45(ConversationSettingsActivity activity)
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
            ReportManager.getInstance().ctrlClicked("chat_setting_pic_click", property);
        }
        else
        {
            Map<String, String> property = new HashMap<>();
            property.put("type", "oto");
            ReportManager.getInstance().ctrlClicked("chat_setting_pic_click", property);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("showOrigin", true);
        bundle.putLong("intent_key_menu_seed", this.activity.menuSeed);
        MessagePhotoObjectsFetcher photoFetcher = new MessagePhotoObjectsFetcher();
        // conversationWrapper is read without a null check, so this listener relies on it being
        // set before any tap.
        photoFetcher.mConversation = this.activity.conversationWrapper.mConversation;
        MainModuleInterface.getInstance().showPhotoBrowser(this.activity, photoFetcher, null, bundle);
    }
}
