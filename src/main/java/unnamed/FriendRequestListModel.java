/*
 * Server data holder: friend request models plus the cursor value the server returned.
 */
package unnamed;

import java.util.List;

/** IDL model of one page of friend requests. */
public final class FriendRequestListModel {
    public List<FriendRequestModel> requests;
    public Long cursor;
}
