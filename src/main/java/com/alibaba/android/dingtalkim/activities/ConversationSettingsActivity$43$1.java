/*
 * Stores the group owner's profile extension, fetched by the member-list callback, on the
 * activity. A null result keeps whatever extension the activity already held, and errors and
 * progress are ignored.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import unnamed.DataCallback;

final class ConversationSettingsActivity$43$1  implements DataCallback<UserProfileExtensionObject>
{
    /**
     * The enclosing member-list callback, through which the activity is reached.
     */
    final ConversationSettingsActivity$43 parent;

    ConversationSettingsActivity$43$1(ConversationSettingsActivity$43 parent)
    {
        this.parent = parent;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onDataReceived(UserProfileExtensionObject profileExtension)
    {
        if (profileExtension != null) {
            this.parent.activity.ownerProfileExtension = profileExtension;
        }
    }
    
    @Override
    public final void onException(String code, String reason) {}
    
    @Override
    public final void onProgress(Object data, int progress) {}
}
