/*
 * Stand-in for the user server: it keeps the profiles stored in it (copies go in and out). An
 * unknown user is answered with "11016".
 */
package standin;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.idl.services.UserIService;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceCallback;

public final class UserServer implements UserIService {
    private static final Gson GSON = new Gson();
    private final Map<Long, UserProfileExtensionObject> profiles = new HashMap<>();

    private static <T> T copy(T object, Class<T> type) {
        return object == null ? null : GSON.fromJson(GSON.toJson(object), type);
    }

    public synchronized void putProfile(UserProfileExtensionObject profile) {
        profiles.put(profile.uid, copy(profile, UserProfileExtensionObject.class));
    }

    @Override
    public void getUserProfileExtension(long uid, ServiceCallback<UserProfileExtensionObject> callback) {
        UserProfileExtensionObject profile;
        synchronized (this) {
            profile = copy(profiles.get(uid), UserProfileExtensionObject.class);
        }
        if (profile == null) {
            callback.onException("11016", "user not found", null);
        } else {
            callback.onLoadSuccess(profile);
        }
    }
}
