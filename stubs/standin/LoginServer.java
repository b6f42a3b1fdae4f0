/*
 * Stand-in for the login server behind LoginIService. It keeps the accounts it is given
 * (addAccount), checks the password or token sent, opens a session for each login, and answers the
 * verify-code, has-password, users-for-verify, select-user, lost-device and ticket calls from its
 * own record. A verify code is not texted anywhere: lastCode gives it. Answers come on the
 * caller's thread.
 */
package standin;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.LoginResultModel;
import unnamed.PersonalDeviceModel;
import unnamed.SecureModel;
import unnamed.ServiceCallback;
import unnamed.TicketResult;
import unnamed.UserProfileExtensionModel;
import unnamed.VerifyUserListModel;

public final class LoginServer implements LoginIService {
    public static final class Account {
        public final long uid;
        public final String mobile;
        public final String nickname;
        public String password;
        /** The token a token login must bring. */
        public String token;
        /** Set: logins are refused with this message. */
        public String frozenMessage;
        public boolean hasProfile = true;
        /** Whether the account may use third-party services (tickets carry a token). */
        public boolean thirdParty = true;
        /** Devices that signed in; once there is one, a new device must verify by code. */
        public final Set<String> devices = new HashSet<>();

        Account(long uid, String mobile, String nickname) {
            this.uid = uid;
            this.mobile = mobile;
            this.nickname = nickname;
        }
    }

    private final List<Account> accounts = new ArrayList<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> verifications = new HashMap<>();
    private final Map<String, Long> tickets = new HashMap<>();
    /** Lost-device reports: mobile, device id and security code. */
    public final List<String> lostReports = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextUid = 10001;

    public synchronized Account addAccount(String mobile, String password, String nickname) {
        Account account = new Account(nextUid++, mobile, nickname);
        account.password = password;
        accounts.add(account);
        return account;
    }

    /** The verify code last sent to the mobile. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized boolean isSession(long uid, String sid) {
        Long owner = sid == null ? null : sessions.get(sid);
        return owner != null && owner == uid;
    }

    public synchronized boolean isSession(String sid) {
        return sid != null && sessions.containsKey(sid);
    }

    private Account find(String mobile) {
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                return account;
            }
        }
        return null;
    }

    private String newToken(String prefix) {
        return prefix + Long.toHexString(random.nextLong());
    }

    private void signIn(Account account, PersonalDeviceModel device, ServiceCallback<LoginResultModel> callback) {
        String deviceId = device == null ? null : device.deviceId;
        if (!account.devices.isEmpty() && !account.devices.contains(deviceId)) {
            callback.onException("11024", "New device: verify with a code sent to your mobile", null);
            return;
        }
        LoginResultModel result = new LoginResultModel();
        if (account.frozenMessage != null) {
            result.errorMsg = account.frozenMessage;
            callback.onLoadSuccess(result);
            return;
        }
        if (deviceId != null) {
            account.devices.add(deviceId);
        }
        result.openId = account.uid;
        result.accessToken = newToken("s-");
        sessions.put(result.accessToken, account.uid);
        result.nickname = account.nickname;
        if (account.hasProfile) {
            result.userProfileExtensionModel = new UserProfileExtensionModel();
            result.userProfileExtensionModel.uid = account.uid;
        }
        callback.onLoadSuccess(result);
    }

    @Override
    public synchronized void login(PersonalDeviceModel device, String username, String password, String appKey, String alilangToken, ServiceCallback<LoginResultModel> callback) {
        Account account = find(username);
        if (account == null || account.password == null || !account.password.equals(password)) {
            callback.onException("11020", "Wrong mobile or password", null);
            return;
        }
        signIn(account, device, callback);
    }

    @Override
    public synchronized void tokenLogin(PersonalDeviceModel device, String username, String password, String appKey, String token, String alilangToken, ServiceCallback<LoginResultModel> callback) {
        Account account = find(username);
        if (account == null || account.password == null || !account.password.equals(password)) {
            callback.onException("11020", "Wrong mobile or password", null);
        } else if (token == null || !token.equals(account.token)) {
            callback.onException("11021", "Invalid token", null);
        } else {
            signIn(account, device, callback);
        }
    }

    @Override
    public synchronized void sendVerifyCode(String mobile, int bizType, int viaType, ServiceCallback<Void> callback) {
        if (find(mobile) == null) {
            callback.onException("11001", "No account for this mobile", null);
            return;
        }
        codes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        callback.onLoadSuccess(null);
    }

    @Override
    public synchronized void needInit(String mobile, ServiceCallback<Boolean> callback) {
        Account account = find(mobile);
        if (account == null) {
            callback.onException("11001", "No account for this mobile", null);
        } else {
            callback.onLoadSuccess(account.password == null);
        }
    }

    @Override
    public synchronized void showUsersForVerify(String mobile, String tempCode, ServiceCallback<VerifyUserListModel> callback) {
        if (tempCode == null || !tempCode.equals(codes.get(mobile))) {
            callback.onException("11030", "Wrong verify code", null);
            return;
        }
        VerifyUserListModel list = new VerifyUserListModel();
        list.verifyCatId = newToken("v-");
        verifications.put(list.verifyCatId, mobile);
        for (Account account : accounts) {
            if (account.mobile.equals(mobile)) {
                list.users.add(account.nickname);
            }
        }
        callback.onLoadSuccess(list);
    }

    @Override
    public synchronized void loginBySelectUser(PersonalDeviceModel device, String mobile, String tempCode, String verifyCatId, List<String> verifyUser, String t, ServiceCallback<LoginResultModel> callback) {
        if (tempCode == null || !tempCode.equals(codes.get(mobile)) || !mobile.equals(verifications.get(verifyCatId))) {
            callback.onException("11030", "Wrong verify code", null);
            return;
        }
        for (Account account : accounts) {
            if (account.mobile.equals(mobile) && account.nickname.equals(verifyUser.get(0))) {
                codes.remove(mobile);
                verifications.remove(verifyCatId);
                // the code proves the device: it joins the account's devices
                if (device != null) {
                    account.devices.add(device.deviceId);
                }
                signIn(account, device, callback);
                return;
            }
        }
        callback.onException("11031", "No such user", null);
    }

    @Override
    public synchronized void reportForLost(String mobile, String password, SecureModel secureModel, PersonalDeviceModel device, ServiceCallback<String> callback) {
        Account account = find(mobile);
        if (account == null || account.password == null || !account.password.equals(password)) {
            callback.onException("11020", "Wrong mobile or password", null);
            return;
        }
        String deviceId = device == null ? null : device.deviceId;
        account.devices.remove(deviceId);
        lostReports.add(mobile + " " + deviceId + " " + (secureModel == null ? null : secureModel.secureCode));
        callback.onLoadSuccess("lost-" + lostReports.size());
    }

    @Override
    public synchronized void getTicket(String sid, ServiceCallback<TicketResult> callback) {
        Long uid = sid == null ? null : sessions.get(sid);
        if (uid == null) {
            callback.onException("11040", "Session expired", null);
            return;
        }
        TicketResult ticket = new TicketResult();
        for (Account account : accounts) {
            if (account.uid == uid && account.thirdParty) {
                ticket.accessToken = newToken("t-");
                tickets.put(ticket.accessToken, uid);
            }
        }
        callback.onLoadSuccess(ticket);
    }

    @Override
    public synchronized void loginWithThirdAccessToken(String accessToken, ServiceCallback<Long> callback) {
        Long uid = accessToken == null ? null : tickets.get(accessToken);
        if (uid == null) {
            callback.onException("11041", "Invalid access token", null);
        } else {
            callback.onLoadSuccess(uid);
        }
    }
}
