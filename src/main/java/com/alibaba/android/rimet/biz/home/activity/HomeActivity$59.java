/*
 * Rewrites an intent during navigation by attaching the captured org employee record as the
 * employee_info extra, giving the opened screen that employee's data.
 */
package com.alibaba.android.rimet.biz.home.activity;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class HomeActivity$59 implements IntentRewriter {
    final HomeActivity this$0;
    final OrgEmployeeExtensionObject val$extensionObject;

    HomeActivity$59(HomeActivity this$0, OrgEmployeeExtensionObject orgEmployeeExtensionObject) {
        this.this$0 = this$0;
        this.val$extensionObject = orgEmployeeExtensionObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent srcIntent) {
        // The passed intent is changed in place and returned, not copied, so the caller's intent
        // also carries the extra.
        srcIntent.putExtra("employee_info", this.val$extensionObject);
        return srcIntent;
    }
}
