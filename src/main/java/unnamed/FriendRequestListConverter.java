/*
 * Turns a friend-request list result into a FriendRequestObjectList whose requester profiles get
 * aliases before delivery. onLoadSuccess builds the request objects and cursor, then passes the
 * collected profiles to UserAliasProvider. ProfileFillCallback later posts the finished list, on
 * the main thread, to the listener field. The callback given to the superclass and the listener
 * field are separate objects, and in this flow only the field receives the list.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObjectList;

import java.util.ArrayList;
import java.util.List;

final class FriendRequestListConverter extends AsyncConverter<FriendRequestListModel, FriendRequestObjectList> {
    final FriendProvider friendProvider;
    final DataCallback listener;

    FriendRequestListConverter(FriendProvider friendProvider, DataCallback callback, DataCallback listener) {
        super(callback);
        this.friendProvider = friendProvider;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final FriendRequestObjectList convert(FriendRequestListModel idl) {
        // onLoadSuccess below builds the result itself and does not call this method.
        return null;
    }

    // Fills the requesters' aliases before handing the list to the listener.
    public final void onLoadSuccess(FriendRequestListModel idl) {
        FriendRequestObjectList friendRequestObjectList = new FriendRequestObjectList();
        List<FriendRequestObject> requestList = new ArrayList<>();
        List profileList = new ArrayList<>();
        // A null request list still yields an empty list, and the cursor is still set.
        if (idl.requests != null) {
            for (FriendRequestModel requestModel : idl.requests) {
                FriendRequestObject request = FriendRequestObject.fromIdl(requestModel);
                // The profile added here is the same object the request holds, so filling aliases
                // later updates the requests in place.
                profileList.add(request.userProfileObject);
                requestList.add(request);
            }
        }
        friendRequestObjectList.friendRequestList = requestList;
        friendRequestObjectList.cursor = ModelUtils.getValue(idl.cursor);
        UserAliasProvider.getInstance().fillAliases(profileList, new ProfileFillCallback(this, friendRequestObjectList));
    }
}
