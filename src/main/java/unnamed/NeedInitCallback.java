/*
 * Adapts a ServiceCallback<Boolean> to a DataCallback. needInit true becomes false and the
 * reverse. A null answer becomes error code "12303" with no reason. Service errors pass on their
 * code and reason, and the throwable is dropped.
 */
package unnamed;

import com.alibaba.Disappear;

/** Answer of needInit, turned round for checkHasPassword: an account needing init has no password. */
final class NeedInitCallback implements ServiceCallback<Boolean> {
    final OAuthLoginProvider provider;
    final DataCallback<Boolean> listener;

    NeedInitCallback(OAuthLoginProvider provider, DataCallback<Boolean> listener) {
        this.provider = provider;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoadSuccess(Boolean needInit) {
        if (needInit == null) {
            listener.onException("12303", null);
        } else {
            listener.onDataReceived(!needInit);
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable throwable) {
        listener.onException(code, reason);
    }
}
