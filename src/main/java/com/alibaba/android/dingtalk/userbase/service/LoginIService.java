/*
 * Asynchronous login-server calls: each method returns nothing and delivers its answer or error
 * through the ServiceCallback it is given. showUsersForVerify takes back, as tempCode, the code
 * that sendVerifyCode sent. loginBySelectUser then takes the same mobile and tempCode along with
 * the accounts chosen.
 */
package com.alibaba.android.dingtalk.userbase.service;

import java.util.List;

import unnamed.LoginResultModel;
import unnamed.PersonalDeviceModel;
import unnamed.SecureModel;
import unnamed.ServiceCallback;
import unnamed.TicketResult;
import unnamed.VerifyUserListModel;

/** The login server's RPC interface: sign-in, verify codes, device checks and tickets. */
public interface LoginIService {
    /**
     * Same as login but also passes token; both answer with a LoginResultModel through the
     * callback.
     */
    void tokenLogin(PersonalDeviceModel device, String username, String password, String appKey, String token, String alilangToken, ServiceCallback<LoginResultModel> callback);

    /**
     * Password sign-in for username from the given device, answered with a LoginResultModel.
     */
    void login(PersonalDeviceModel device, String username, String password, String appKey, String alilangToken, ServiceCallback<LoginResultModel> callback);

    /** Sends a verify code to the mobile. */
    void sendVerifyCode(String mobile, int bizType, int viaType, ServiceCallback<Void> callback);

    /** True when the account behind the mobile has no password yet. */
    void needInit(String mobile, ServiceCallback<Boolean> callback);

    /** The accounts of the mobile, once the verify code sent to it is given back. */
    void showUsersForVerify(String mobile, String tempCode, ServiceCallback<VerifyUserListModel> callback);

    /**
     * Signs in to the accounts listed in verifyUser, using the mobile and the tempCode already
     * verified; it answers with a LoginResultModel like login.
     */
    void loginBySelectUser(PersonalDeviceModel device, String mobile, String tempCode, String verifyCatId, List<String> verifyUser, String t, ServiceCallback<LoginResultModel> callback);

    /** Reports the device as lost; answers the report id. */
    void reportForLost(String mobile, String password, SecureModel secureModel, PersonalDeviceModel device, ServiceCallback<String> callback);

    /** A one-time ticket for a third-party service, for the session. */
    void getTicket(String sid, ServiceCallback<TicketResult> callback);

    /** Exchanges a ticket's access token for the account's uid. */
    void loginWithThirdAccessToken(String accessToken, ServiceCallback<Long> callback);
}
