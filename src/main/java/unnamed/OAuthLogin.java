/*
 * Declares the sign-in, sign-out and account-recovery calls of the login module. Every call except
 * logout answers through a DataCallback. The sign-in calls return a UserProfileExtensionObject,
 * and the steps around them return a string, a boolean or a VerifyUserListModel.
 * personalDeviceModel goes along with each call that signs in or reports a lost device.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/** The login module's sign-in service. */
public interface OAuthLogin {
    void tokenLogin(PersonalDeviceModel personalDeviceModel, String username, String password, String appKey, String token, String alilangToken, DataCallback<UserProfileExtensionObject> listener);

    void loginWithPassword(PersonalDeviceModel personalDeviceModel, String username, String password, String appKey, String alilangToken, DataCallback<UserProfileExtensionObject> listener);

    void logout();

    void sendVerifyCode(String mobile, int bizType, int viaType, DataCallback<String> callback);

    void checkHasPassword(String mobile, DataCallback<Boolean> listener);

    void showUsersForVerify(String mobile, String tempCode, DataCallback<VerifyUserListModel> listener);

    void loginBySelectUser(PersonalDeviceModel personalDeviceModel, String mobile, String tempCode, String verifyCatId, List<String> verifyUser, String t, DataCallback<UserProfileExtensionObject> listener);

    void reportForLost(String mobile, String password, SecureModel secureModel, PersonalDeviceModel personalDeviceModel, DataCallback<String> listener);
}
