/*
 * Starts a chat with the profile's user when the clicked view's tag is the send-message string
 * resource. It records a click event, builds a one-member list from the profile's uid, trimmed
 * nick and avatar, and derives a conversation icon from that list. It then asks the IM
 * conversation service to create the conversation, and UserProfileActivity$40$1 receives the
 * result.
 */
package com.alibaba.android.user.profile.v2;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.ReportManager;

final class UserProfileActivity$40 implements View.OnClickListener {
    final UserProfileActivity this$0;

    UserProfileActivity$40(UserProfileActivity activity) {
        this.this$0 = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens for a missing tag, a profile not yet loaded, or a userType of 1 or 2, so
        // the uid reads below never meet a null profile.
        if (view.getTag() == null || this.this$0.userProfile == null || 1 == this.this$0.userProfile.userType || 2 == this.this$0.userProfile.userType) {
            return;
        }
        // The tag holds an int resource id, set for example by setTag(R.string.sendmsg), so
        // toString and parseInt give back that id; a tag that is not numeric makes parseInt throw.
        if (Integer.parseInt(view.getTag().toString()) == R.string.sendmsg) {
            // The uid and the "profile" type travel with the click event so the statistic can be
            // told apart by user and by entry point.
            Map<String, String> property = new HashMap();
            property.put("uid", Long.toString(this.this$0.userProfile.uid));
            property.put("type", "profile");
            ReportManager.getStatistics().ctrlClicked("profile_bottom_sendmsg_click", property);
            UserProfileObject userProfileObject = new UserProfileObject();
            userProfileObject.uid = this.this$0.userProfile.uid;
            // The conversation title stays null when the profile has no nick; otherwise the title
            // and the member's nick are the same trimmed text.
            String nick = null;
            if (this.this$0.userProfile.nick != null) {
                nick = this.this$0.userProfile.nick.trim();
                userProfileObject.nick = this.this$0.userProfile.nick.trim();
            }
            userProfileObject.avatarMediaId = this.this$0.userProfile.avatarMediaId;
            // A single-entry list is enough, because buildConversationIcon only needs this one
            // user's avatar data.
            List userList = new ArrayList(1);
            userList.add(userProfileObject);
            String icon = IMInterface.getInstance().buildConversationIcon(userList, false);
            // The user's uid is the only member passed, and UserProfileActivity$40$1 gets the
            // outcome of the asynchronous create call.
            IMEngine.getIMService(ConversationService.class).createConversation(new UserProfileActivity$40$1(this), nick, icon, null, 1, new Long[]{this.this$0.userProfile.uid});
        }
    }
}
