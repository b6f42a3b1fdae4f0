/*
 * A singleton that hands out random session ids.
 */
package unnamed;

import java.util.UUID;

/** Send sessions: each send attempt gets a new id, and the server makes one packet set per id. */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Each call gives a fresh UUID, so keep the id for one attempt rather than asking again.
     */
    public String getSessionId() {
        return UUID.randomUUID().toString();
    }
}
