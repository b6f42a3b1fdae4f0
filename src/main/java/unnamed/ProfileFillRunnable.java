/*
 * Runs on the main thread and hands the filled request list to the converter's listener.
 */
package unnamed;

import com.alibaba.Disappear;

final class ProfileFillRunnable implements Runnable {
    final ProfileFillCallback fillCallback;

    ProfileFillRunnable(ProfileFillCallback fillCallback) {
        this.fillCallback = fillCallback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        // The listener field may be null, and in that case the list is dropped.
        if (this.fillCallback.converter.listener != null) {
            this.fillCallback.converter.listener.onDataReceived(this.fillCallback.requestList);
        }
    }
}
