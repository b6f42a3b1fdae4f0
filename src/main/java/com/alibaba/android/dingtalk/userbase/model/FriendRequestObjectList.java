/*
 * Not Serializable, and unlike FriendObjectList it has no fromIdl builder.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.util.List;

/** One page of friend requests; cursor fetches the next page. */
public class FriendRequestObjectList {
    public List<FriendRequestObject> friendRequestList;
    public long cursor;
}
