/*
 * Turns the login service's answer into either a token login or an error for the listener. Only a
 * result with no error message and with a profile goes on to WukongLoginTask, together with the
 * username. Service errors go to the listener and are then reported.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * Answer of a password or selected-user login: a usable result goes on to the wukong login, the
 * rest to the listener (12303 without a profile, 11044 with the server's message). Failures are
 * reported as action 2.
 */
final class PasswordLoginCallback implements ServiceCallback<LoginResultModel> {
    final OAuthLoginProvider provider;
    final DataCallback<UserProfileExtensionObject> listener;
    final String username;

    PasswordLoginCallback(OAuthLoginProvider provider, DataCallback<UserProfileExtensionObject> listener, String username) {
        this.provider = provider;
        this.listener = listener;
        this.username = username;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(LoginResultModel result) {
        // The checks run in this fixed order, so an error message wins over a missing profile. A
        // result with errorMsg "x" and a profile gives 11044 with "x".
        if (result == null) {
            listener.onException("12303", null);
        } else if (!TextUtils.isEmpty(result.errorMsg)) {
            listener.onException("11044", result.errorMsg);
        } else if (result.userProfileExtensionModel == null) {
            LogUtils.log("LwpOAuthProvider", "dt login suc. UserProfileExtensionModel null", new Object[0]);
            listener.onException("12303", null);
        } else {
            LogUtils.log("LwpOAuthProvider", "dt login suc", new Object[0]);
            // A new WukongLoginTask is made for each success. The listener is handed on and is not
            // called here.
            WukongLoginTask.loginWithToken(new WukongLoginTask(provider), result, username, listener);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        // Only this path calls reportLoginFail, while the codes from onLoadSuccess go to the
        // listener alone. The listener hears first, then the failure is reported with the username
        // and code.
        listener.onException(code, reason);
        OAuthLoginProvider.reportLoginFail(2, username, code);
    }
}
