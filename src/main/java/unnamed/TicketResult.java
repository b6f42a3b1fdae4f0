/*
 * Holds the access token the login server returns; instances are cached in
 * ActivityRunner.cachedTicket.
 */
package unnamed;

/** A one-time ticket for a third-party service. */
public final class TicketResult {
    public String accessToken;
}
