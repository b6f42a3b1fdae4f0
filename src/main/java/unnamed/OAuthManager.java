/*
 * Holder's static field creates the one shared OAuthManager when Holder is first used.
 * AuthorizeCallback posts each outcome to the main thread before forwarding it to the caller's
 * Callback. A failure's reason becomes msg, and the throwable is dropped.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * The OAuth shortcut of the browser: Holder keeps the instance, Callback takes the outcome and
 * AuthorizeCallback hands it the answer of OAuthService.authorize.
 */
public final class OAuthManager {
    OAuthManager() {
    }

    public static final class Holder {
        /**
         * This field is created when Holder is first touched, so no explicit locking is needed.
         */
        public static final OAuthManager INSTANCE = new OAuthManager();

        private Holder() {
        }
    }

    /** Outcome of an authorization: the redirect URL to load, or the error code and message. */
    public interface Callback {
        void onSuccess(String redirectUrl);

        void onFailure(String code, String msg);
    }

    /** Hands the OAuth service's answer to the caller's callback on the main thread. */
    public static final class AuthorizeCallback extends AbstractCallback<String> {
        final OAuthManager manager;
        final Callback callback;

        public AuthorizeCallback(OAuthManager manager, Callback callback) {
            this.manager = manager;
            this.callback = callback;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public void onLoadSuccess(String redirectUrl) {
            // Posting keeps the caller's callback on the main thread, whatever thread the service
            // answers on.
            MainThreadHandler.getInstance().post(() -> callback.onSuccess(redirectUrl));
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            MainThreadHandler.getInstance().post(() -> callback.onFailure(code, reason));
        }
    }
}
