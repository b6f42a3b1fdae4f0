/*
 * A plain holder for a group conversation's id, title and owning organisation id, with no logic.
 */
package unnamed;

/** A group conversation of an organisation. */
public final class OrgConversation {
    public String conversationId;
    public String title;
    public long orgId;
}
