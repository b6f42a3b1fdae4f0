package unnamed;

import android.content.Context;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;

/**
 * The steps after the wukong login: the IM session becomes the app's session (mtop and AMDC send
 * it as sid), then the device tasks run in the background: device id and base update list, then
 * the device info report.
 */
final class PostLoginProvider {
    PostLoginProvider() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    void afterLogin(DataCallback<Void> callback) {
        AuthInfo info = AuthService.getInstance().getLatestAuthInfo();
        if (info == null) {
            callback.onException("12305", "not signed in");
            return;
        }
        GlobalConfig.saveSid(info.getToken());
        Context context = AppContext.getInstance().getContext();
        ((Thread) Doraemon.getArtifact("THREAD")).start(() -> new DeviceIdRequester(context, 0).start(idResult -> {
            LogUtils.log("PostLogin", "device id task: %d", new Object[]{idResult});
            new DeviceInfoReporter(context, 0).start(reportResult ->
                    LogUtils.log("PostLogin", "device info report: %d", new Object[]{reportResult}));
        }));
        callback.onDataReceived(null);
    }
}
