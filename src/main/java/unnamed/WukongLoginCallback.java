/*
 * Finishes a token login once the IM login attempt returns. On success it gives the listener the
 * profile built from the earlier login result, starts post-login work and sets the nickname. On
 * failure it schedules a retry through WukongLoginRetryRunnable while the task's retry count
 * allows. Otherwise it reports 12305 and records the failure.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;

final class WukongLoginCallback implements Callback<AuthInfo> {
    final WukongLoginTask task;
    final DataCallback listener;
    final LoginResultModel result;
    final String username;

    WukongLoginCallback(WukongLoginTask task, DataCallback listener, LoginResultModel result, String username) {
        this.task = task;
        this.listener = listener;
        this.result = result;
        this.username = username;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override // com.alibaba.wukong.Callback
    public final void onProgress(AuthInfo authInfo, int i) {
    }

    @Override // com.alibaba.wukong.Callback
    public final void onSuccess(AuthInfo authInfo) {
        LogUtils.log("LwpOAuthProvider", "wk login with TokenParam suc", new Object[0]);
        // The listener gets the profile before post-login work starts and before the nickname is
        // set.
        this.listener.onDataReceived(UserProfileExtensionObject.fromIDLModel(this.result.userProfileExtensionModel));
        OAuthLoginProvider.onLoginSucceeded(this.task.provider);
        // An empty nickname leaves the auth service's nickname unchanged.
        if (!TextUtils.isEmpty(this.result.nickname)) {
            AuthService.getInstance().setNickname(this.result.nickname);
        }
    }

    @Override // com.alibaba.wukong.Callback
    public final void onException(String code, String reason) {
        LogUtils.log("LwpOAuthProvider", "wk login with TokenParam fail:%s %s", new Object[]{code, reason});
        // Retries after two seconds unless the retries are used up or the error is "101011".
        if (this.task.retryCount < 2 && !"101011".equals(code)) {
            // The retry runs on the main thread two seconds later, and this callback is passed to
            // it.
            MainThreadHandler.getHandler().postDelayed(new WukongLoginRetryRunnable(this), 2000);
            return;
        }
        // The listener gets code 12305 with the IM reason, and the statistics record the original
        // IM code with action 3.
        this.listener.onException("12305", reason);
        OAuthLoginProvider.reportLoginFail(3, this.username, code);
    }
}
