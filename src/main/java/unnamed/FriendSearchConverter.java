/*
 * Conversion step for FriendProvider.searchFriends. The async converter gets the server's
 * FriendListModel, convert hands it to fromIdl, and the result goes on to the alias-filling
 * listener.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendObjectList;

/**
 * Converts the friend list model into a FriendObjectList through fromIdl before the listener
 * receives it.
 */
final class FriendSearchConverter extends AsyncConverter<FriendListModel, FriendObjectList> {
    final FriendProvider friendProvider;

    FriendSearchConverter(FriendProvider friendProvider, DataCallback listener) {
        super(listener);
        this.friendProvider = friendProvider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final FriendObjectList convert(FriendListModel obj) {
        return FriendObjectList.fromIdl(obj);
    }
}
