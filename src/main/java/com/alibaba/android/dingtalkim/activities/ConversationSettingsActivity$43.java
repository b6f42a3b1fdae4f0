/*
 * Handles the loaded member list of a group. It stores the members and finds the owner, the member
 * with the MASTER role. From the owner it sets the owner flag, the edit icon, the history tip, the
 * owner-only and group-manage views and modifyPermission, saves the owner id in local extras and
 * refreshes group nicknames. Last, it requests the owner's profile extension and the profiles of
 * up to 50 members, owner first, which the two nested callbacks receive.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.AppContext;
import unnamed.DataCallback;
import unnamed.ResourceIds;

final class ConversationSettingsActivity$43  implements Callback<List<Member>>
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$43(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    /**
     * A load failure commits fault event 11106 and leaves the screen unchanged.
     */
    @Override
    public final void onException(String code, String reason)
    {
        ((Statistics)Doraemon.getArtifact("STATISTICS")).commitFaultEvent(11106);
    }
    
    @Override
    public final void onProgress(List<Member> data, int n) {}
    
    @Override
    public final void onSuccess(List<Member> memberList)
    {
        this.activity.members = memberList;
        // Non-owner ids keep the order of memberList; the owner is held apart and inserted at
        // index 0 later.
        List<Long> memberIds = new ArrayList<>();
        // 0 means no owner found; if several members have the MASTER role, the last one seen wins.
        long ownerId = 0L;
        for (Member member : memberList)
        {
            if (member.roleType() == Member.RoleType.MASTER) {
                ownerId = member.user().openId();
                continue;
            }
            memberIds.add(member.user().openId());
        }
        // All UI and permission updates depend on a known owner; without one, only the profile
        // requests below run.
        if (ownerId != 0L)
        {
            // The owner is listed first
            memberIds.add(0, ownerId);
            if (AppContext.getInstance().getUserContext().getCurrentUid() == ownerId) {
                this.activity.isOwner = true;
            } else {
                this.activity.isOwner = false;
            }
            // The edit icon shows for the owner, or for anyone when the conversation does not
            // limit edits to its owner.
            if (this.activity.isOwner || !this.activity.conversationWrapper.mConversation.getOnlyOwnerModifiable()) {
                this.activity.findViewById(ResourceIds.DrawableIds.edit_icon).setVisibility(View.VISIBLE);
            } else {
                this.activity.findViewById(ResourceIds.DrawableIds.edit_icon).setVisibility(View.GONE);
            }
            if (this.activity.conversationWrapper.mConversation.getShowHistoryType() == 1) {
                this.activity.findViewById(ResourceIds.DrawableIds.tv_show_history_desc_tips).setVisibility(View.VISIBLE);
            } else {
                this.activity.findViewById(ResourceIds.DrawableIds.tv_show_history_desc_tips).setVisibility(View.GONE);
            }
            // Null extras are replaced by an empty map so owner_id is still saved; for example,
            // owner 1001 is stored as the string "1001".
            HashMap<String, String> extras = (HashMap<String, String>)this.activity.conversationWrapper.mConversation.localExtras();
            if (extras == null) {
                extras = new HashMap<>();
            }
            extras.put("owner_id", String.valueOf(ownerId));
            this.activity.conversationWrapper.mConversation.updateLocalExtras(extras);
            if (this.activity.isOwner) {
                this.activity.ownerOnlyView.setVisibility(View.VISIBLE);
            } else {
                this.activity.ownerOnlyView.setVisibility(View.GONE);
            }
            if (this.activity.conversationWrapper != null)
            {
                // modifyPermission ends as 0 for the owner when management is shown. It is 1 for a
                // non-owner when edits are open to all, and 2 when management is hidden or
                // owner-only for a non-owner.
                if (ConversationSettingsActivity.isGroupManageHidden(this.activity, false)) {
                    this.activity.groupManageView.setVisibility(View.GONE);
                    this.activity.modifyPermission = 2;
                } else if (this.activity.conversationWrapper.mConversation.getOnlyOwnerModifiable()) {
                    if (this.activity.isOwner)
                    {
                        this.activity.groupManageView.setVisibility(View.VISIBLE);
                        this.activity.ownerManageItemView.setVisibility(View.VISIBLE);
                        this.activity.ownerManageExtraView.setVisibility(View.VISIBLE);
                        this.activity.modifyPermission = 0;
                    }
                    else
                    {
                        this.activity.groupManageView.setVisibility(View.GONE);
                        this.activity.modifyPermission = 2;
                    }
                } else {
                    this.activity.groupManageView.setVisibility(View.VISIBLE);
                    if (this.activity.isOwner) {
                        this.activity.modifyPermission = 0;
                    } else {
                        this.activity.modifyPermission = 1;
                    }
                }
            }
            if (this.activity.memberAdapter != null) {
                this.activity.memberAdapter.notifyDataSetChanged();
            }
            ConversationSettingsActivity.showGroupNicks(this.activity, null);
        }
        // This runs even when no owner was found, in which case the extension is requested for id
        // 0.
        ContactInterface.getInstance().getUserProfileExtension(ownerId, 0L, new ConversationSettingsActivity$43$1(this));
        // Only the first 50 ids are requested; for example, 120 members give ids 0 to 49, with the
        // owner at 0 when found.
        if (memberIds.size() > 50) {
            memberIds = memberIds.subList(0, 50);
        }
        // The profile callback is wrapped by the event-bus artifact together with the activity
        // before the request is made.
        DataCallback dataCallback = (DataCallback)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ConversationSettingsActivity$43$2(this, memberIds), DataCallback.class, this.activity);
        ContactInterface.getInstance().getUserProfileList(memberIds, dataCallback, true);
    }
}
