/*
 * Logs each outcome of the verify-code request and forwards it to the listener.
 */
package unnamed;

import com.alibaba.Disappear;

/** Answer of sendVerifyCode: the listener gets the mobile the code went to. */
final class SendVerifyCodeCallback implements ServiceCallback<Void> {
    final OAuthLoginProvider provider;
    final DataCallback<String> listener;
    final String mobile;

    SendVerifyCodeCallback(OAuthLoginProvider provider, DataCallback<String> listener, String mobile) {
        this.provider = provider;
        // Must be non-null, since both callbacks call it without checking.
        this.listener = listener;
        this.mobile = mobile;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(Void result) {
        LogUtils.log("LwpOAuthProvider", "sendVerifyCode suc", new Object[0]);
        // The result is Void, so the listener gets the mobile number captured at construction.
        listener.onDataReceived(mobile);
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        LogUtils.log("LwpOAuthProvider", "sendVerifyCode fail:%s %s", new Object[]{code, reason});
        // Only the code and reason are passed on; the throwable is neither logged nor forwarded.
        listener.onException(code, reason);
    }
}
