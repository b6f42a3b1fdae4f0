/*
 * Serializable data holder pairing the conversation id with the announcement's content, its
 * publisher and modifyTime.
 */
package unnamed;

import java.io.Serializable;

/** A group's announcement as the server keeps it. */
public final class GroupAnnounceModel implements Serializable {
    public String cid;
    public GroupAnnounceContent content;
    /** Who published it. */
    public long senderId;
    public long modifyTime;
}
