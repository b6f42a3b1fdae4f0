package unnamed;

import com.alibaba.Disappear;

/** Runs the wukong login of a failed attempt once more, counting the retry. */
final class WukongLoginRetryRunnable implements Runnable {
    final WukongLoginCallback callback;

    WukongLoginRetryRunnable(WukongLoginCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        callback.task.retryCount++;
        WukongLoginTask.loginWithToken(callback.task, callback.result, callback.username, callback.listener);
    }
}
