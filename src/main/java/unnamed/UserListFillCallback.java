/*
 * Completes alias filling after the IM service returns the requested users. On a worker thread it
 * copies each user's alias and alias pinyin into the matching waiting profile and caches the user
 * by uid. It then delivers the full profiles list to the listener. A failure is handled as a null
 * user list, so the listener still receives the profiles, with only cached aliases filled.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;

import java.util.List;
import java.util.Map;

final class UserListFillCallback implements Callback<List<User>> {
    final UserAliasProvider aliasProvider;
    /**
     * Holds only the profiles that were not filled from the cache, keyed by uid.
     */
    final Map profileMap;
    final DataCallback listener;
    /**
     * The complete original list, including profiles already filled from the cache, and this is
     * what the listener receives.
     */
    final List profiles;

    UserListFillCallback(UserAliasProvider aliasProvider, Map profileMap, DataCallback listener, List profiles) {
        this.aliasProvider = aliasProvider;
        this.profileMap = profileMap;
        this.listener = listener;
        this.profiles = profiles;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override // com.alibaba.wukong.Callback
    public final void onProgress(List<User> list, int i) {
    }

    @Override // com.alibaba.wukong.Callback
    public final void onSuccess(List<User> list) {
        handleUsers(list);
    }

    // Copies the aliases into the waiting profiles on a worker thread, then delivers the profiles.
    private void handleUsers(final List<User> users) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new Runnable() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void run() {
                if (users != null) {
                    for (User user : users) {
                        if (user != null) {
                            // The user's openId is the lookup key, matched against the uid keys. A
                            // returned user with no matching profile is skipped, and a profile
                            // with no returned user keeps its alias unchanged.
                            UserProfileObject userProfileObject = (UserProfileObject) UserListFillCallback.this.profileMap.get(user.openId());
                            if (userProfileObject != null) {
                                userProfileObject.alias = user.alias();
                                userProfileObject.aliasPinyin = user.aliasPinyin();
                                // Cached so the next fill for this uid is served from the cache
                                // and not fetched again.
                                UserListFillCallback.this.aliasProvider.userCache.put(userProfileObject.uid, user);
                            }
                        }
                    }
                }
                // Runs even when users is null, so the listener receives the profiles list on both
                // success and failure.
                UserListFillCallback.this.listener.onDataReceived(UserListFillCallback.this.profiles);
            }
        });
    }

    @Override // com.alibaba.wukong.Callback
    public final void onException(String code, String reason) {
        handleUsers(null);
    }
}
