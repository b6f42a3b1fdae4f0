/*
 * Plain server data holder; the boxed status may be null.
 */
package unnamed;

/** IDL model of a friend request: the other user, the status value and the remark. */
public final class FriendRequestModel {
    public UserInfoModel user;
    public Integer status;
    public String remark;
}
