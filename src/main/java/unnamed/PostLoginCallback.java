/*
 * Receives the outcome of the post-login steps and only writes a log line under the
 * LwpOAuthProvider tag; nothing is passed on to any caller.
 */
package unnamed;

import com.alibaba.Disappear;

/** Logs the end of the post-login steps. */
final class PostLoginCallback implements DataCallback<Void> {
    final OAuthLoginProvider provider;

    PostLoginCallback(OAuthLoginProvider provider) {
        this.provider = provider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        LogUtils.log("LwpOAuthProvider", "afterLogin done", new Object[0]);
    }

    @Override
    public final void onException(String code, String reason) {
        LogUtils.log("LwpOAuthProvider", "afterLogin fail:%s %s", new Object[]{code, reason});
    }

    /**
     * Ignored; PostLoginProvider.afterLogin reports only an end.
     */
    @Override
    public final void onProgress(Object data, int progress) {
    }
}
