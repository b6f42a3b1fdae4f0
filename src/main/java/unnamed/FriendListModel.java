/*
 * Server data holder: a list of UserInfoModel plus the cursor value the server returned.
 */
package unnamed;

import java.util.List;

/** IDL model of one page of friends. */
public final class FriendListModel {
    public List<UserInfoModel> friends;
    public Long cursor;
}
