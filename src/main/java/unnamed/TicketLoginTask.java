/*
 * start hands a ticket to a TicketLoginCallback built around this task. A cached TicketResult is
 * delivered at once. Otherwise LoginIService fetches one for the current session id, and
 * TicketFetch stores it in the shared static before passing it on. Fetch errors go to the same
 * callback and leave the cache untouched.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;

/**
 * Logs in to a third-party service with a ticket: the cached one, else a new one from the login
 * server for the signed-in session (kept in ActivityRunner.cachedTicket).
 */
public final class TicketLoginTask {
    final TicketLoginListener callback;

    public TicketLoginTask(TicketLoginListener callback) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.callback = callback;
    }

    public void start() {
        TicketLoginCallback ticketCallback = new TicketLoginCallback(this);
        TicketResult cached = ActivityRunner.cachedTicket;
        if (cached != null) {
            // Synchronous: the callback runs on the caller's thread before start returns.
            ticketCallback.onDataReceived(cached);
            return;
        }
        ServiceLocator.getService(LoginIService.class).getTicket(GlobalConfig.getSid(), new TicketFetch(ticketCallback));
    }

    /** Keeps a fetched ticket, then hands it on. */
    static final class TicketFetch implements ServiceCallback<TicketResult> {
        private final TicketLoginCallback next;

        TicketFetch(TicketLoginCallback next) {
            this.next = next;
        }

        @Override
        public void onLoadSuccess(TicketResult ticket) {
            // Stored before it is handed on, so a login started from inside the callback already
            // finds the cached ticket.
            ActivityRunner.cachedTicket = ticket;
            next.onDataReceived(ticket);
        }

        @Override
        public void onException(String code, String reason, Throwable throwable) {
            // The throwable is dropped; only code and reason are passed on.
            next.onException(code, reason);
        }
    }
}
