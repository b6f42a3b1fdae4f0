/*
 * Restores a profile saved as JSON by UserProfileActivity$45 under "my_user_model" plus the uid.
 * It parses the JSON with a lenient Gson reader into UserProfileExtensionObject and assigns the
 * result to userProfile. It then posts UserProfileActivity$50$1 to the UI thread to dismiss the
 * loading dialog and refresh the views.
 */
package com.alibaba.android.user.profile.v2;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

final class UserProfileActivity$50 implements Runnable {
    final UserProfileActivity activity;
    final long uid;

    UserProfileActivity$50(UserProfileActivity activity, long uid) {
        this.activity = activity;
        this.uid = uid;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        try {
            if (this.activity.mApp != null && this.activity.mApp.getGson() != null) {
                String data = ContactInterface.getInstance().getString("my_user_model" + this.uid);
                // With no stored JSON nothing is posted, so this task neither dismisses the
                // loading dialog nor refreshes the views.
                if (!TextUtils.isEmpty(data)) {
                    JsonReader reader = new JsonReader(new StringReader(data));
                    // Lenient mode lets the reader accept JSON that strict parsing would reject,
                    // instead of throwing.
                    reader.setLenient(true);
                    // userProfile is assigned from this worker thread, and the view refresh runs
                    // afterwards on the UI thread.
                    this.activity.userProfile = this.activity.mApp.getGson().fromJson(reader, UserProfileExtensionObject.class);
                    this.activity.runOnUiThread(new UserProfileActivity$50$1(this));
                }
            }
        } catch (Exception e) {
            // A read or parse failure is only printed; userProfile may then be left unchanged and
            // no UI refresh is posted.
            e.printStackTrace();
        }
    }
}
