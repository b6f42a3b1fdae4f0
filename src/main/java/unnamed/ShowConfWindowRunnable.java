/*
 * Creates and shows the conference window once, storing it on the handler; when the handler
 * already has a window, running again neither creates nor reshows one.
 */
package unnamed;

import android.content.Context;

import com.alibaba.Disappear;

final class ShowConfWindowRunnable implements Runnable {
    final ConfPushHandler handler;

    ShowConfWindowRunnable(ConfPushHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        Context context = AppContext.getInstance().getApplication();
        if (handler.confWindow == null) {
            handler.confWindow = new ConfWindow(context);
            handler.confWindow.show();
        }
    }
}
