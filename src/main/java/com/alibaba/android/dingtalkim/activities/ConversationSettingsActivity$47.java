/*
 * Shows a single group nickname result in the activity's nickname text. It falls back to the
 * not-set text when the result is null, its nickname is empty, or the lookup fails. Unlike the
 * list-based nickname callback, it neither retries nor refreshes settings.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupNickObject;

import unnamed.ResourceIds;

final class ConversationSettingsActivity$47  implements Callback<GroupNickObject>
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$47(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onException(String code, String reason)
    {
        // Failure writes the not-set text instead of leaving an earlier nickname visible.
        this.activity.groupNickText.setText(ResourceIds.StringIds.dt_im_group_nick_not_set);
    }
    
    @Override
    public final void onProgress(GroupNickObject data, int progress) {}
    
    @Override
    public final void onSuccess(GroupNickObject groupNick)
    {
        if ((groupNick != null) && (!TextUtils.isEmpty(groupNick.getGroupNick()))) {
            this.activity.groupNickText.setText(groupNick.getGroupNick());
        } else {
            this.activity.groupNickText.setText(ResourceIds.StringIds.dt_im_group_nick_not_set);
        }
    }
}
