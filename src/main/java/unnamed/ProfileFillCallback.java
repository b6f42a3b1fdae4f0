/*
 * Receives the result of filling aliases for friend-request profiles and resumes delivery of the
 * request list. It holds the converter whose listener gets the list and the list whose profiles
 * were filled.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObjectList;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

final class ProfileFillCallback implements DataCallback<List<UserProfileObject>> {
    final FriendRequestListConverter converter;
    final FriendRequestObjectList requestList;

    ProfileFillCallback(FriendRequestListConverter converter, FriendRequestObjectList requestList) {
        this.converter = converter;
        this.requestList = requestList;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override // unnamed.DataCallback
    public final void onDataReceived(List<UserProfileObject> list) {
        MainThreadHandler.getHandler().post(new ProfileFillRunnable(this));
    }

    @Override // unnamed.DataCallback
    public final void onProgress(Object list, int i) {
    }

    @Override // unnamed.DataCallback
    public final void onException(String code, String reason) {
    }
}
