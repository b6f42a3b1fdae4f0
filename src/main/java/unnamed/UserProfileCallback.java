/*
 * Checks a fetched user profile against the expected uid. A valid profile is saved through
 * AccountManager, a UserProfileTask is started on the thread artifact, and the optional callback
 * receives null. For an invalid profile, the code is 2012 when isProfileOwner passes for the
 * current user and 2020 otherwise.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.doraemon.Doraemon;

final class UserProfileCallback implements DataCallback<UserProfileExtensionObject> {
    final DataCallback callback;
    final long uid;

    UserProfileCallback(long uid, DataCallback callback) {
        this.uid = uid;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(UserProfileExtensionObject userProfileExtensionObject) {
        // saveUser is called before the background task is started, and the callback is told
        // without waiting for that task.
        if (ActivityRunner.isProfileValid(this.uid, userProfileExtensionObject)) {
            AccountManager.getInstance().saveUser(userProfileExtensionObject);
            ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new UserProfileTask(this, userProfileExtensionObject));
            if (this.callback != null) {
                this.callback.onDataReceived(null);
                return;
            }
            return;
        }
        // With no callback, an invalid profile is dropped without notice and nothing is saved.
        if (this.callback != null) {
            if (ActivityRunner.isProfileOwner(this.uid, AccountManager.getInstance().getCurrentUser())) {
                this.callback.onException("2012", "data error");
            } else {
                this.callback.onException("2020", "access denied");
            }
        }
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * Fetch errors are forwarded unchanged, and nothing is saved.
     */
    public final void onException(String code, String reason) {
        if (this.callback != null) {
            this.callback.onException(code, reason);
        }
    }
}
