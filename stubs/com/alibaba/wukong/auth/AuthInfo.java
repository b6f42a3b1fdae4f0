/* Stand-in for the IM SDK's auth info: who is signed in to the IM server, with which token. */
package com.alibaba.wukong.auth;

public final class AuthInfo {
    private final long openId;
    private final String token;
    String nickname;

    AuthInfo(long openId, String token, String nickname) {
        this.openId = openId;
        this.token = token;
        this.nickname = nickname;
    }

    public long getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }
}
