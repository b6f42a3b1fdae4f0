/*
 * Shows the group nickname that a list lookup returns for one user id. On success with at least
 * one entry, it shows the first entry's nickname, or the not-set text when that entry is null or
 * has an empty nickname, and then refreshes settings. A null or empty list changes nothing.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupNickObject;

import java.util.List;

import unnamed.ResourceIds;

final class ConversationSettingsActivity$46  implements Callback<List<GroupNickObject>>
{
    final ConversationSettingsActivity activity;
    /**
     * The user id whose nickname was requested, kept for the retry path.
     */
    final long id;
    
    ConversationSettingsActivity$46(ConversationSettingsActivity activity, long id)
    {
        this.activity = activity;
        this.id = id;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onException(String code, String reason)
    {
        // On failure the id is passed to retryGroupNick and the settings are refreshed.
        ConversationSettingsActivity.retryGroupNick(this.activity, id);
        this.activity.refreshSettings();
    }
    
    @Override
    public final void onProgress(List<GroupNickObject> data, int progress) {}
    
    @Override
    public final void onSuccess(List<GroupNickObject> groupNicks)
    {
        if ((groupNicks != null) && (groupNicks.size() > 0))
        {
            // Only the first element is read; any further entries are ignored.
            GroupNickObject groupNick = groupNicks.get(0);
            if ((groupNick != null) && (!TextUtils.isEmpty(groupNick.getGroupNick()))) {
                this.activity.groupNickText.setText(groupNick.getGroupNick());
            } else {
                this.activity.groupNickText.setText(ResourceIds.StringIds.dt_im_group_nick_not_set);
            }
            this.activity.refreshSettings();
        }
    }
}
