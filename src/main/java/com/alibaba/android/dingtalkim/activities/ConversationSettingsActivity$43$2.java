/*
 * Renders the profiles fetched for the member ids that the member-list callback requested. It
 * hides the member loading indicator, copies and sorts the profiles with a comparator built from
 * the requested ids, shows them starting at index 0, and then shows the conversation's total
 * member count.
 */
package com.alibaba.android.dingtalkim.activities;

import android.util.Log;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DataCallback;

final class ConversationSettingsActivity$43$2  implements DataCallback<List<UserProfileObject>>
{
    final ConversationSettingsActivity$43 parent;
    /**
     * The requested member ids, owner first when one was found; they are handed to
     * ProfileOrderComparator.
     */
    final List members;
    
    ConversationSettingsActivity$43$2(ConversationSettingsActivity$43 parent, List members)
    {
        this.parent = parent;
        this.members = members;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onDataReceived(List<UserProfileObject> profiles)
    {
        // The loading indicator is hidden before the null check, so it disappears even when no
        // profiles arrive.
        ConversationSettingsActivity.hideMemberLoading(this.parent.activity);
        if (profiles != null)
        {
            // Sorting a copy leaves the list the callback received in its original order.
            List<UserProfileObject> sortedProfiles = new ArrayList<>();
            for (UserProfileObject profile : profiles) {
                sortedProfiles.add(profile);
            }
            Collections.sort(sortedProfiles, this.parent.activity.new ProfileOrderComparator(members));
            ConversationSettingsActivity.showMemberProfiles(this.parent.activity, sortedProfiles, 0);
            ConversationSettingsActivity.showMemberCount(this.parent.activity, this.parent.activity.conversationWrapper.mConversation.totalMembers());
        }
    }
    
    @Override
    public final void onException(String code, String reason)
    {
        // Failures are only logged, and the loading indicator is not hidden on this path.
        Log.e("getUserProfileList", reason);
    }
    
    @Override
    public final void onProgress(Object data, int progress) {}
}
