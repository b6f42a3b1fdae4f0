/*
 * Stand-in for the IM SDK's auth service: signs in to the IM server stand-in (standin.ImAuthServer)
 * with the session token the login server gave, signs out, and sets the nickname there.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.Callback;

import standin.ImAuthServer;
import standin.ServerRegistry;

public final class AuthService {
    private static final AuthService INSTANCE = new AuthService();
    private AuthInfo authInfo;

    private AuthService() {
    }

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /** Answers on the caller's thread: onSuccess with the new auth info, or the server's error. */
    public void login(long openId, String token, Callback<AuthInfo> callback) {
        ImAuthServer server = ServerRegistry.get(ImAuthServer.class);
        String[] error = server.login(openId, token);
        if (error != null) {
            callback.onException(error[0], error[1]);
            return;
        }
        AuthInfo info = new AuthInfo(openId, token, server.nickname(openId));
        synchronized (this) {
            authInfo = info;
        }
        callback.onSuccess(info);
    }

    public void logout() {
        AuthInfo info;
        synchronized (this) {
            info = authInfo;
            authInfo = null;
        }
        if (info != null) {
            ServerRegistry.get(ImAuthServer.class).logout(info.getOpenId());
        }
    }

    /** Sends the signed-in user's nickname to the IM server; nothing when signed out. */
    public void setNickname(String nickname) {
        AuthInfo info = getLatestAuthInfo();
        if (info != null) {
            ServerRegistry.get(ImAuthServer.class).setNickname(info.getOpenId(), nickname);
            info.nickname = nickname;
        }
    }

    /** The signed-in user's auth info, or null when signed out. */
    public synchronized AuthInfo getLatestAuthInfo() {
        return authInfo;
    }
}
