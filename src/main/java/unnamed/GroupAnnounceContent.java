/*
 * Serializable body held by both the announcement model and its send request.
 */
package unnamed;

import java.io.Serializable;

/** The body of a group announcement; type 1 is plain text. */
public final class GroupAnnounceContent implements Serializable {
    public String text;
    public int type;
}
