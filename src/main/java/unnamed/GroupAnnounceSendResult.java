/*
 * Serializable answer holding the conversation id and its modifyTime.
 */
package unnamed;

import java.io.Serializable;

/** The server's answer to a published announcement. */
public final class GroupAnnounceSendResult implements Serializable {
    public String cid;
    public long modifyTime;
}
