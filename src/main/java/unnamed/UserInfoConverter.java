/*
 * Converts a user-info model into a UserInfoObject with UserInfoObject.fromModel, and
 * AsyncConverter hands it to the listener.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.user.model.UserInfoObject;

final class UserInfoConverter extends AsyncConverter<UserInfoModel, UserInfoObject> {
    final UserInfoProvider userInfoProvider;

    UserInfoConverter(UserInfoProvider userInfoProvider, DataCallback listener) {
        super(listener);
        this.userInfoProvider = userInfoProvider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final UserInfoObject convert(UserInfoModel userInfoModel) {
        new UserInfoObject();
        return UserInfoObject.fromModel(userInfoModel);
    }
}
