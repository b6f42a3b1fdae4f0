/*
 * Runs the account login flows against the login service located through ServiceLocator and passes
 * outcomes to DataCallback listeners. Each entry point checks its inputs first and reports empty
 * values through the listener with a fixed error code. Most entry points also reject a null
 * listener by throwing. Token login continues with an IM login through WukongLoginTask and
 * WukongLoginCallback, and other flows hand results to dedicated callback classes. After a
 * successful IM login, onLoginSucceeded starts post-login work, and failed steps go to
 * reportLoginFail for statistics.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.wukong.auth.AuthService;
import com.uc.webview.export.CookieManager;

import java.util.HashMap;
import java.util.List;

public final class OAuthLoginProvider implements OAuthLogin {
    private LoginIService loginService;

    // Reports a failed login step to the statistics, except for error "11024".
    static void reportLoginFail(int action, String phone, String errorCode) {
        if (!"11024".equals(errorCode)) {
            new HashMap<>()
                    .put("login_fail", "{\"phone\":\"" + phone + "\",\"errorCode\":\"" + errorCode + "\",\"action\":" + action + "}");
            // The callers shown pass action 1 when the token-login service call fails and action 3
            // when the IM login fails for good. Phone, error code and action are sent as one
            // JSON-shaped string.
            ReportManager.getInstance().userLoginFail("login_fail",
                    "{\"phone\":\"" + phone + "\",\"errorCode\":\"" + errorCode + "\",\"action\":" + action + "}");
        }
    }

    /**
     * Called from WukongLoginCallback.onSuccess after the listener has already received the
     * profile, so post-login work runs after delivery.
     */
    static void onLoginSucceeded(OAuthLoginProvider provider) {
        new PostLoginProvider().afterLogin(new PostLoginCallback(provider));
    }

    public OAuthLoginProvider() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        // Resolved once here; getLoginService looks it up again if this lookup returned null.
        loginService = ServiceLocator.getService(LoginIService.class);
    }

    /**
     * Empty username or password is reported as 123002 when a listener exists. With valid
     * credentials, a null listener throws IllegalArgumentException before any service call. A
     * usable service result goes on to an IM token login, whose callback reports the final outcome
     * to the listener.
     */
    @Override // unnamed.OAuthLogin
    public final void tokenLogin(PersonalDeviceModel personalDeviceModel, String username, String password, String appKey, String token, String alilangToken, final DataCallback<UserProfileExtensionObject> listener) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onException("123002", "Please input all info");
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("login with password listener is null");
        } else {
            getLoginService().tokenLogin(personalDeviceModel, username, password, appKey, token, alilangToken, new ServiceCallback<LoginResultModel>() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override // unnamed.ServiceCallback
                public final void onLoadSuccess(LoginResultModel result) {
                    // The checks run in order: a null result gives 12303, then a non-empty
                    // errorMsg gives 11044 with that message, then a missing profile gives 12303.
                    // A result with both an error message and a profile therefore still fails.
                    if (result == null) {
                        LogUtils.log("LwpOAuthProvider", "dt tokenLogin suc. result null", new Object[0]);
                        listener.onException("12303", null);
                    } else if (!TextUtils.isEmpty(result.errorMsg)) {
                        listener.onException("11044", result.errorMsg);
                    } else if (result.userProfileExtensionModel == null) {
                        LogUtils.log("LwpOAuthProvider", "dt tokenLogin suc. UserProfileExtensionModel null", new Object[0]);
                        listener.onException("12303", null);
                    } else {
                        LogUtils.log("LwpOAuthProvider", "dt tokenLogin suc", new Object[0]);
                        // The listener is passed on, and WukongLoginCallback delivers the profile
                        // or the final failure.
                        WukongLoginTask.loginWithToken(new WukongLoginTask(OAuthLoginProvider.this), result, username, listener);
                    }
                }

                @Override // unnamed.ServiceCallback
                public final void onException(String errCode, String errMsg, Throwable tr) {
                    // The listener is told first; the failure is then recorded with action 1 and
                    // the username as the phone.
                    listener.onException(errCode, errMsg);
                    reportLoginFail(1, username, errCode);
                }
            });
        }
    }

    /**
     * Validation matches tokenLogin: empty credentials give 123002 and a null listener throws. The
     * service result goes to PasswordLoginCallback, which carries the listener and the username.
     */
    @Override // unnamed.OAuthLogin
    public final void loginWithPassword(PersonalDeviceModel personalDeviceModel, String username, String password, String appKey, String alilangToken, DataCallback<UserProfileExtensionObject> listener) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onException("123002", "Please input all info");
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("login with password listener is null");
        } else {
            // Called to resolve loginService if it is still null; the field is used directly on
            // the next lines.
            getLoginService();
            LogUtils.log("LwpOAuthProvider", "loginService login begin", new Object[0]);
            loginService.login(personalDeviceModel, username, password, appKey, alilangToken, new PasswordLoginCallback(this, listener, username));
        }
    }

    /**
     * Signs out of the auth service first, then clears all web-view cookies.
     */
    @Override // unnamed.OAuthLogin
    public final void logout() {
        AuthService.getInstance().logout();
        CookieManager.getInstance().removeAllCookie();
    }

    /**
     * The start is logged before validation. An empty mobile gives 123001 when a callback exists;
     * otherwise a null callback throws.
     */
    @Override // unnamed.OAuthLogin
    public final void sendVerifyCode(String mobile, int bizType, int viaType, DataCallback<String> callback) {
        LogUtils.log("LwpOAuthProvider", "sendVerifyCode begin", new Object[0]);
        if (TextUtils.isEmpty(mobile)) {
            if (callback != null) {
                callback.onException("123001", "Please input mobile number");
            }
        } else if (callback == null) {
            throw new IllegalArgumentException("send sms code listener is null");
        } else {
            getLoginService();
            loginService.sendVerifyCode(mobile, bizType, viaType, new SendVerifyCodeCallback(this, callback, mobile));
        }
    }

    /**
     * Same validation as sendVerifyCode. The service's needInit answer reaches the listener
     * through NeedInitCallback.
     */
    @Override // unnamed.OAuthLogin
    public final void checkHasPassword(String mobile, DataCallback<Boolean> listener) {
        if (TextUtils.isEmpty(mobile)) {
            if (listener != null) {
                listener.onException("123001", "Please input mobile number");
            }
        } else if (listener == null) {
            throw new IllegalArgumentException("check has password listener is null");
        } else {
            getLoginService();
            loginService.needInit(mobile, new NeedInitCallback(this, listener));
        }
    }

    /**
     * A null listener is not rejected here, and every path checks for it instead. Missing mobile
     * or temp code, or a null user list, is reported as 12303 with a null reason.
     */
    @Override // unnamed.OAuthLogin
    public final void showUsersForVerify(String mobile, String tempCode, final DataCallback<VerifyUserListModel> listener) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(tempCode)) {
            if (listener != null) {
                listener.onException("12303", null);
            }
        } else {
            getLoginService().showUsersForVerify(mobile, tempCode, new ServiceCallback<VerifyUserListModel>() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override // unnamed.ServiceCallback
                public final void onLoadSuccess(VerifyUserListModel userList) {
                    if (listener != null) {
                        if (userList == null) {
                            listener.onException("12303", null);
                        } else {
                            listener.onDataReceived(userList);
                        }
                    }
                }

                @Override // unnamed.ServiceCallback
                public final void onException(String code, String reason, Throwable throwable) {
                    if (listener != null) {
                        listener.onException(code, reason);
                    }
                }
            });
        }
    }

    /**
     * Needs a non-empty mobile, tempCode and verifyCatId, plus at least one verify user; t is not
     * checked. Bad input reports "error params" as the code. The mobile is used as the username
     * for PasswordLoginCallback, and a null listener is not rejected.
     */
    @Override // unnamed.OAuthLogin
    public final void loginBySelectUser(PersonalDeviceModel personalDeviceModel, String mobile, String tempCode, String verifyCatId, List<String> verifyUser, String t, DataCallback<UserProfileExtensionObject> listener) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(tempCode) || TextUtils.isEmpty(verifyCatId) || verifyUser == null || verifyUser.size() == 0) {
            if (listener != null) {
                listener.onException("error params", null);
            }
        } else {
            getLoginService().loginBySelectUser(personalDeviceModel, mobile, tempCode, verifyCatId, verifyUser, t, new PasswordLoginCallback(this, listener, mobile));
        }
    }

    /**
     * An empty mobile or password gives 123002 when a listener exists; otherwise the request goes
     * to the service with ReportLostCallback.
     */
    @Override // unnamed.OAuthLogin
    public final void reportForLost(String mobile, String password, SecureModel secureModel, PersonalDeviceModel personalDeviceModel, DataCallback<String> listener) {
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(password)) {
            if (listener != null) {
                listener.onException("123002", "Please input all info");
            }
        } else {
            getLoginService().reportForLost(mobile, password, secureModel, personalDeviceModel, new ReportLostCallback(this, listener));
        }
    }

    /**
     * Looks the service up again only when the field is null. The method is not synchronized.
     */
    private LoginIService getLoginService() {
        if (loginService == null) {
            loginService = ServiceLocator.getService(LoginIService.class);
        }

        return loginService;
    }
}
