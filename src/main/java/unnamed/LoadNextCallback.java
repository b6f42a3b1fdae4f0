/*
 * Adapts an IM SDK callback for a message page to MessageListController. Success and failure are
 * forwarded with the tag the load began with, so the controller can tell which request answered.
 */
package unnamed;

import android.os.Looper;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.List;

/** Hands the IM SDK's answer to a message page load to its list controller on the main thread. */
public final class LoadNextCallback implements Callback<List<Message>> {
    private final MessageListController controller;
    private final String tag;

    public LoadNextCallback(MessageListController controller, String tag) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.controller = controller;
        this.tag = tag;
    }

    private void onMain(Runnable task) {
        // On the main thread the work runs at once, inside the SDK's own call. From any other
        // thread it is posted to the shared main handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainThreadHandler.getInstance().post(task);
        }
    }

    @Override
    public void onSuccess(List<Message> result) {
        onMain(() -> controller.onLoaded(tag, result));
    }

    @Override
    public void onException(String code, String reason) {
        onMain(() -> controller.onFailed(tag, code, reason));
    }

    @Override
    public void onProgress(List<Message> data, int progress) {
    }
}
