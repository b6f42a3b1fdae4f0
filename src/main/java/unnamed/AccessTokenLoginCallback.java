/*
 * Relays the outcome of the third-party token login to the callback held two levels up, by the
 * TicketLoginCallback's own parent. On failure it logs the formatted error and passes the code and
 * reason on. It then clears ActivityRunner.cachedTicket unless that callback's keepCache is set.
 */
package unnamed;

import com.alibaba.Disappear;

/** Answer of the third-party token login; a failure drops the cached ticket unless keepCache. */
final class AccessTokenLoginCallback implements DataCallback<Long> {
    final TicketLoginCallback parent;

    AccessTokenLoginCallback(TicketLoginCallback parent) {
        this.parent = parent;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Long uid) {
        parent.parent.callback.onDataReceived(uid);
    }

    @Override
    public final void onException(String code, String reason) {
        Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("loginWithThirdAccessToken", code, reason, null));
        parent.parent.callback.onException(code, reason);
        if (!parent.parent.callback.keepCache) {
            // Cleared only after the callback has been told, so the old ticket is still in place
            // while its onException runs.
            ActivityRunner.cachedTicket = null;
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
