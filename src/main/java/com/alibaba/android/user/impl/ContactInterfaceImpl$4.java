/*
 * Fills an intent with selection settings: mode, count limit, title, activity identifier, action,
 * preselected members and two flags about the current user. It sets "hide_org_external" to false
 * on every call. The mode, count limit and action are all int, so the constructor order must be
 * kept.
 */
package com.alibaba.android.user.impl;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

final class ContactInterfaceImpl$4 implements IntentRewriter {
    final ContactInterfaceImpl impl;
    final int chooseMode;
    final int countLimit;
    final String title;
    final String activityIdentify;
    final int chooseAction;
    final List selectedMembers;
    final boolean canChooseCurrentUser;
    final boolean filterMyself;

    ContactInterfaceImpl$4(ContactInterfaceImpl impl,
            int chooseMode, int countLimit, String title, String activityIdentify,
            int chooseAction, List selectedMembers, boolean canChooseCurrentUser, boolean filterMyself) {
        this.impl = impl;
        this.chooseMode = chooseMode;
        this.countLimit = countLimit;
        this.title = title;
        this.activityIdentify = activityIdentify;
        this.chooseAction = chooseAction;
        this.selectedMembers = selectedMembers;
        this.canChooseCurrentUser = canChooseCurrentUser;
        this.filterMyself = filterMyself;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("choose_mode", this.chooseMode);
        intent.putExtra("count_limit", this.countLimit);
        intent.putExtra("title", this.title);
        intent.putExtra("activity_identify", this.activityIdentify);
        intent.putExtra("choose_people_action", this.chooseAction);
        // The member list is cast to ArrayList, so the caller must pass an ArrayList or null,
        // because any other List type throws ClassCastException here. The elements must be
        // Parcelable for this extra. The key string has to match the reading side exactly as
        // written.
        intent.putParcelableArrayListExtra("seleced_members",
                (ArrayList) this.selectedMembers);
        // The two current-user flags are written separately as given, with no check that they
        // agree.
        intent.putExtra("can_choose_current_user", this.canChooseCurrentUser);
        intent.putExtra("filter_myself", this.filterMyself);
        intent.putExtra("hide_org_external", false);
        return intent;
    }
}
