/*
 * Handles the IM service's reply for one user and hands the user, or null on failure, to
 * SingleUserRunnable on a worker thread. The runnable gets the alias provider, profile and
 * listener through this object.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;

final class SingleUserCallback implements Callback<User> {
    final UserAliasProvider aliasProvider;
    final UserProfileObject profile;
    final DataCallback listener;

    SingleUserCallback(UserAliasProvider aliasProvider, UserProfileObject profile, DataCallback listener) {
        this.aliasProvider = aliasProvider;
        this.profile = profile;
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override // com.alibaba.wukong.Callback
    public final void onProgress(User user, int i) {
    }

    @Override // com.alibaba.wukong.Callback
    public final void onSuccess(User user) {
        handleUser(user);
    }

    /**
     * Continues off the callback thread on a worker thread from the shared thread pool.
     */
    private void handleUser(User user) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new SingleUserRunnable(this, user));
    }

    /**
     * A failure is treated as a null user, so the runnable still runs and the flow continues.
     */
    @Override // com.alibaba.wukong.Callback
    public final void onException(String code, String reason) {
        handleUser(null);
    }
}
