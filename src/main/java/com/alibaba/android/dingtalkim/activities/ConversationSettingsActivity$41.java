/*
 * Disbands a group from a dialog button. It shows a loading dialog, records a click event, and
 * asks the conversation to disband through a callback that the event-bus artifact builds and binds
 * to the activity. On success the dialog closes, the app goes to its main page and the settings
 * activity finishes. On failure the dialog closes and an error toast appears unless the code is
 * "101002".
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;

import unnamed.ReportManager;
import unnamed.ToastUtils;
import unnamed.ResourceIds;

final class ConversationSettingsActivity$41  implements DialogInterface.OnClickListener
{
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$41(ConversationSettingsActivity activity)
    {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The which argument is ignored, so any button wired to this listener starts the disband.
        this.activity.showLoadingDialog(ResourceIds.StringIds.conversation_disbanding);
        ReportManager.getInstance().ctrlClicked("groupchat_create_disband_click");
        // Both the success and the failure path call closeLoadingDialog, so that step runs whatever the
        // outcome.
        this.activity.conversationWrapper.mConversation.disband((Callback)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new Callback<Void>() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void onException(String code, String reason)
            {
                // Code "101002" closes the dialog without a toast; every other code shows its code
                // and reason.
                if (!"101002".equals(code)) {
                    ToastUtils.showError(code, reason);
                }
                ConversationSettingsActivity.closeLoadingDialog(ConversationSettingsActivity$41.this.activity);
            }
            
            @Override
            public final void onProgress(Void data, int n) {}
            
            @Override
            public final void onSuccess(Void data)
            {
                ConversationSettingsActivity.closeLoadingDialog(ConversationSettingsActivity$41.this.activity);
                // The main page is opened before finish is called, while the activity passed as
                // the source has not yet finished.
                MainModuleInterface.getInstance().navigateToMainPage(ConversationSettingsActivity$41.this.activity, null);
                ConversationSettingsActivity$41.this.activity.finish();
            }
        }, Callback.class, this.activity));
    }
}
