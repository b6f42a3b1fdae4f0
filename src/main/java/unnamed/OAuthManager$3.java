package unnamed;

import com.alibaba.Disappear;

/** Hands the OAuth service's answer to the caller's callback on the main thread. */
public final class OAuthManager$3 extends AbstractCallback<String> {
    final OAuthManager manager;
    final OAuthManager$Callback callback;

    public OAuthManager$3(OAuthManager manager, OAuthManager$Callback callback) {
        this.manager = manager;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onLoadSuccess(String redirectUrl) {
        MainThreadHandler.getInstance().post(() -> callback.onSuccess(redirectUrl));
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        MainThreadHandler.getInstance().post(() -> callback.onFailure(code, reason));
    }
}
