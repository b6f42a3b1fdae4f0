/*
 * Plain data filled from the space server's answer and read by SpaceFolderOpenTask to build the
 * folder page's intent.
 */
package unnamed;

/** An organization's public space as the space server describes it to one user. */
public final class SpaceInfo {
    public long spaceId;
    public String name;
    public long capacityUsed;
    public long modifiedTime;
    /** Whether the asking user administers the space. */
    public boolean admin;
}
