/*
 * Click handler for a profile email address: after reporting the click, it sends mail through
 * MailInterface when the profile's mIsEmailBind flag is set, and otherwise hands the address to
 * the system as a SENDTO intent.
 */
package com.alibaba.android.user.profile.v2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

import java.util.HashMap;
import java.util.Map;

import unnamed.ReportManager;
import unnamed.UserUtils;

final class UserProfileActivity$31 implements View.OnClickListener {
    final UserProfileActivity activity;
    final String val$orgEmail;

    UserProfileActivity$31(UserProfileActivity userProfileActivity, String orgEmail) {
        this.activity = userProfileActivity;
        this.val$orgEmail = orgEmail;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        Map hashMap = new HashMap();
        hashMap.put("uid", Long.toString(this.activity.userProfile.uid));
        ReportManager.getInstance().ctrlClicked("profile_email_click", hashMap);
        MailInterface mailInterface = MailInterface.getInstance();
        // The early return stops the bound-mail path from also launching the system intent.
        if (this.activity.profileInfo.mIsEmailBind) {
            mailInterface.sendMail(this.activity, UserUtils.buildMailUser(this.activity.userProfile), this.val$orgEmail, null);
            return;
        }
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + this.val$orgEmail));
        this.activity.startActivity(intent);
    }
}
