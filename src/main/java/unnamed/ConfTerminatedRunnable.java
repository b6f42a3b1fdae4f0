/*
 * Shows the ended toast. If the listener's handler still holds a conference window, it dismisses
 * that window and clears the field, so a later show or check starts from nothing.
 */
package unnamed;

import com.alibaba.Disappear;

/** On the main thread: says the conference has ended and takes its window away. */
final class ConfTerminatedRunnable implements Runnable {
    final ConfChangedPushListener listener;

    ConfTerminatedRunnable(ConfChangedPushListener listener) {
        this.listener = listener;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        ToastUtils.showToast(R.string.conf_txt_conf_ended);
        if (listener.handler.confWindow != null) {
            listener.handler.confWindow.dismiss();
            listener.handler.confWindow = null;
        }
    }
}
