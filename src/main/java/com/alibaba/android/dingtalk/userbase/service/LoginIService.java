package com.alibaba.android.dingtalk.userbase.service;

import java.util.List;

import unnamed.BaseCallback;
import unnamed.LoginResultModel;
import unnamed.PersonalDeviceModel;
import unnamed.SecureModel;
import unnamed.TicketResult;
import unnamed.VerifyUserListModel;

/** The login server's RPC interface: sign-in, verify codes, device checks and tickets. */
public interface LoginIService {
    void tokenLogin(PersonalDeviceModel device, String username, String password, String appKey, String token, String alilangToken, BaseCallback<LoginResultModel> callback);

    void login(PersonalDeviceModel device, String username, String password, String appKey, String alilangToken, BaseCallback<LoginResultModel> callback);

    /** Sends a verify code to the mobile. */
    void sendVerifyCode(String mobile, int bizType, int viaType, BaseCallback<Void> callback);

    /** True when the account behind the mobile has no password yet. */
    void needInit(String mobile, BaseCallback<Boolean> callback);

    /** The accounts of the mobile, once the verify code sent to it is given back. */
    void showUsersForVerify(String mobile, String tempCode, BaseCallback<VerifyUserListModel> callback);

    void loginBySelectUser(PersonalDeviceModel device, String mobile, String tempCode, String verifyCatId, List<String> verifyUser, String t, BaseCallback<LoginResultModel> callback);

    /** Reports the device as lost; answers the report id. */
    void reportForLost(String mobile, String password, SecureModel secureModel, PersonalDeviceModel device, BaseCallback<String> callback);

    /** A one-time ticket for a third-party service, for the session. */
    void getTicket(String sid, BaseCallback<TicketResult> callback);

    /** Exchanges a ticket's access token for the account's uid. */
    void loginWithThirdAccessToken(String accessToken, BaseCallback<Long> callback);
}
