/*
 * Shared pieces for starting conferences from the UI. A single ClickDebounce has a showing flag
 * that a delayed ClearShowingRunnable clears. StartConferenceCallback opens the conference screen
 * once its request succeeds.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.wukong.Callback;

/** Helpers of the conference-call entries: one debounce shared by every click. */
public final class ConfCallHelper {
    /** Shared, so a notice shown keeps the next clicks quiet until it is cleared. */
    static final ClickDebounce clickDebounce = new ClickDebounce();

    private ConfCallHelper() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /** Set while the "conference already running" notice is up. */
    static final class ClickDebounce {
        boolean showing;

        /**
         * Posted with a delay to clear the showing flag, after which the debounce can show its
         * notice again.
         */
        static final class ClearShowingRunnable implements Runnable {
            final ConfCallHelper.ClickDebounce debounce;

            ClearShowingRunnable(ConfCallHelper.ClickDebounce clickDebounce) {
                this.debounce = clickDebounce;
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public final void run() {
                this.debounce.showing = false;
            }
        }
    }

    /** Starts the conference once the IM side allows the call; otherwise says why not. */
    static final class StartConferenceCallback implements Callback<Void> {
        final Activity activity;

        StartConferenceCallback(Activity activity) {
            this.activity = activity;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onSuccess(Void result) {
            // The activity may have closed while the request ran, so the conference is started
            // only on one that is still valid; otherwise the success is dropped.
            if (ToastUtils.isActivityValid(this.activity)) {
                TelConfInterface.getInstance().startConference(this.activity);
            }
        }

        @Override
        public final void onException(String code, String reason) {
            // A failure shows the code and reason as a toast, whatever the state of the activity.
            ToastUtils.show(code, reason);
        }

        @Override
        public final void onProgress(Void data, int progress) {
        }
    }
}
