/*
 * Base class for ticket-login listeners. Subclasses supply onDataReceived and onException;
 * progress reports are dropped here.
 */
package unnamed;

/** Listener of a ticket login: gets the account's uid. keepCache keeps the ticket after a failure. */
public abstract class TicketLoginListener implements DataCallback<Long> {
    public boolean keepCache;

    @Override
    public void onProgress(Object data, int progress) {
    }
}
