/*
 * Serializable request data: the conversation id and the content to publish.
 */
package unnamed;

import java.io.Serializable;

/** The request that publishes (or replaces) a group's announcement. */
public final class GroupAnnounceSendModel implements Serializable {
    public String cid;
    public GroupAnnounceContent content;
}
