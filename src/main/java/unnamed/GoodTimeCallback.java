/*
 * Adapter from ServiceCallback to DataCallback. Each outcome is wrapped in a runnable and handed
 * to the helper's post, so the form's callback runs wherever the helper posts it rather than on
 * the service's thread.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;

/** Passes the server's good send time, or its error, to the form on the main thread. */
public final class GoodTimeCallback implements ServiceCallback<RedEnvelopGoodTimeObject> {
    final RedEnvelopQueryHelper helper;
    final DataCallback<RedEnvelopGoodTimeObject> callback;

    public GoodTimeCallback(RedEnvelopQueryHelper helper, DataCallback<RedEnvelopGoodTimeObject> callback) {
        this.helper = helper;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onLoadSuccess(RedEnvelopGoodTimeObject result) {
        helper.post(() -> callback.onDataReceived(result));
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        // The cause is dropped; the form gets only the code and the reason.
        helper.post(() -> callback.onException(code, reason));
    }
}
