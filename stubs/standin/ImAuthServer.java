/*
 * Stand-in for the IM server's sign-in (reached through the IM SDK stand-in's AuthService). It
 * accepts a session the login server opened, keeps who is signed in and their nicknames. When
 * unreachable (set by the caller) every sign-in fails with a network error.
 */
package standin;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ImAuthServer {
    public boolean reachable = true;
    /** Accounts barred from IM: their sign-in is refused like a bad token. */
    public final Set<Long> forbidden = new HashSet<>();
    /** Sign-in attempts that reached this server or failed on the way. */
    public int attempts;
    private final Set<Long> online = new HashSet<>();
    private final Map<Long, String> nicknames = new HashMap<>();

    /** Null on success, else {code, reason}. */
    public synchronized String[] login(long openId, String token) {
        attempts++;
        if (!reachable) {
            return new String[]{"-1", "Network unavailable"};
        }
        LoginServer loginServer = (LoginServer) ServerRegistry.get(LoginIService.class);
        if (forbidden.contains(openId) || !loginServer.isSession(openId, token)) {
            return new String[]{"101011", "Auth refused"};
        }
        online.add(openId);
        return null;
    }

    public synchronized void logout(long openId) {
        online.remove(openId);
    }

    public synchronized boolean isOnline(long openId) {
        return online.contains(openId);
    }

    public synchronized void setNickname(long openId, String nickname) {
        nicknames.put(openId, nickname);
    }

    public synchronized String nickname(long openId) {
        return nicknames.get(openId);
    }
}
