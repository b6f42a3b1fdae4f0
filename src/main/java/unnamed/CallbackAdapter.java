/*
 * Leaves every handler empty, so a subclass overrides only what it needs; without an onException
 * override, errors are silently swallowed.
 */
package unnamed;

import com.alibaba.Disappear;

/**
 * Base of the space tasks that continue after a server check. It is a raw DataCallback, so a task
 * defines onDataReceived(Object) and hands the data on to handleData. The handlers here do
 * nothing.
 */
abstract class CallbackAdapter implements DataCallback {
    CallbackAdapter() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public void handleData(Void data) {
    }

    public void onProgress(Object data, int progress) {
    }

    public void onException(String code, String reason) {
    }
}
