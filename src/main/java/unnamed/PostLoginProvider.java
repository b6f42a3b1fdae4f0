/*
 * Runs the post-login steps in a fixed order and reports to the given callback exactly once: an
 * exception when there is no auth info, null data after the steps otherwise.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;

/**
 * The steps after the wukong login: the IM session becomes the app's session (mtop and AMDC send
 * it as sid), then the device tasks run again, so the device info report goes with the session,
 * and the call engine starts with the user registered.
 */
final class PostLoginProvider {
    PostLoginProvider() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    void afterLogin(DataCallback<Void> callback) {
        AuthInfo info = AuthService.getInstance().getLatestAuthInfo();
        // Without auth info there is no token to save, so no step runs and the callback hears code
        // 12305.
        if (info == null) {
            callback.onException("12305", "not signed in");
            return;
        }
        GlobalConfig.saveSid(info.getToken());
        DeviceTaskRunner.start(AppContext.getInstance().getContext());
        VoipSupportManager.getInstance().start(AppContext.getInstance().getContext());
        callback.onDataReceived(null);
    }
}
