/*
 * Stand-in for the IM server's user part: the aliases (with their pinyin) each signed-in user gave
 * to other users. A user is answered for every id asked; one without an alias has none.
 */
package standin;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;
import com.alibaba.wukong.im.user.UserImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;

public final class AliasServer implements UserService {
    /** "viewer uid:user uid" -> {alias, alias pinyin}. */
    private final Map<String, String[]> aliases = new HashMap<>();

    private static String key(long openId) {
        return AccountManager.getInstance().getCurrentUid() + ":" + openId;
    }

    /** The signed-in user names the user openId; a null alias removes it. */
    public synchronized void setAlias(long openId, String alias, String aliasPinyin) {
        if (alias == null) {
            aliases.remove(key(openId));
        } else {
            aliases.put(key(openId), new String[]{alias, aliasPinyin});
        }
    }

    public synchronized String aliasOf(long openId) {
        String[] alias = aliases.get(key(openId));
        return alias == null ? null : alias[0];
    }

    private synchronized User user(long openId) {
        UserImpl user = new UserImpl(openId);
        String[] alias = aliases.get(key(openId));
        if (alias != null) {
            user.mAlias = alias[0];
            user.mAliasPinyin = alias[1];
        }
        return user;
    }

    @Override
    public void listUsers(Callback<List<User>> callback, List<Long> openIds) {
        if (openIds == null) {
            callback.onException("invalid_param", "no user ids");
            return;
        }
        List<User> users = new ArrayList<>();
        for (Long openId : openIds) {
            users.add(user(openId));
        }
        callback.onSuccess(users);
    }

    @Override
    public void getUser(Callback<User> callback, long openId) {
        if (openId <= 0) {
            callback.onException("invalid_param", "bad user id");
            return;
        }
        callback.onSuccess(user(openId));
    }
}
