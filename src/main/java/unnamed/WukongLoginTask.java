package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.auth.AuthService;

/** The wukong (IM) login that follows a login server success; retryCount counts its retries. */
final class WukongLoginTask {
    final OAuthLoginProvider provider;
    int retryCount;

    WukongLoginTask(OAuthLoginProvider provider) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.provider = provider;
    }

    /** Signs in to the IM server with the session the login server gave. */
    static void loginWithToken(WukongLoginTask task, LoginResultModel result, String username, DataCallback listener) {
        LogUtils.log("LwpOAuthProvider", "wk login with TokenParam, try %d", new Object[]{task.retryCount});
        AuthService.getInstance().login(result.openId, result.accessToken, new WukongLoginCallback(task, listener, result, username));
    }
}
