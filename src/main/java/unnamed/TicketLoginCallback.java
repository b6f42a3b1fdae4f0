/*
 * Handles the ticket fetched for a login. A result with an access token goes to AccountManager for
 * a third-party token login, which continues in AccessTokenLoginCallback. A missing result or
 * empty token is reported as error 1988. On either failure here, the cached ticket shared in
 * ActivityRunner is cleared unless the parent callback's keepCache is set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;

final class TicketLoginCallback implements DataCallback<TicketResult> {
    final TicketLoginTask parent;

    TicketLoginCallback(TicketLoginTask ticketLoginTask) {
        this.parent = ticketLoginTask;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onDataReceived(TicketResult ticketResult) {
        // A null result and an empty token are handled the same way, so the token login never
        // starts without a token.
        if (ticketResult == null || TextUtils.isEmpty(ticketResult.accessToken)) {
            this.parent.callback.onException("1988", "server error");
            if (!this.parent.callback.keepCache) {
                ActivityRunner.cachedTicket = null;
                return;
            }
            return;
        }
        AccountManager.getInstance().loginWithThirdAccessToken(AppContext.getInstance().getContext(), ticketResult.accessToken, false, new AccessTokenLoginCallback(this));
    }

    public final void onProgress(Object obj, int i) {
    }

    /**
     * The error is logged under the CSpace tag and forwarded first. The cached ticket is cleared
     * only after the callback has run.
     */
    public final void onException(String code, String reason) {
        Logger.log("CSpace", ActivityRunner.TAG, TicketErrorFormatter.format("getTicket", code, reason, null));
        this.parent.callback.onException(code, reason);
        if (!this.parent.callback.keepCache) {
            ActivityRunner.cachedTicket = null;
        }
    }
}
