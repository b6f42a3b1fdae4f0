/*
 * Receives a list of users from the IM service and passes it to UserLoadRunnable on a worker
 * thread. The runnable also gets the alias provider, listener, profiles and profile map. A failure
 * is passed on as a null list, so the runnable runs in either case.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;

import java.util.List;
import java.util.Map;

final class UserLoadCallback implements Callback<List<User>> {
    final UserAliasProvider aliasProvider;
    final DataCallback listener;
    final List profiles;
    final Map profileMap;

    UserLoadCallback(UserAliasProvider aliasProvider, DataCallback listener, List profiles, Map profileMap) {
        this.aliasProvider = aliasProvider;
        this.listener = listener;
        this.profiles = profiles;
        this.profileMap = profileMap;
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

    /**
     * Moves the work off the callback thread onto the shared thread pool.
     */
    private void handleUsers(List<User> users) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(new UserLoadRunnable(this, users));
    }

    @Override // com.alibaba.wukong.Callback
    public final void onException(String code, String reason) {
        handleUsers(null);
    }
}
