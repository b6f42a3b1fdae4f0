/*
 * Forwards red-packet calls to two IDL services and wraps each DataCallback so that the answer,
 * success or error, is posted to the main thread instead of arriving on whatever thread the
 * service uses.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopQueryIService;
import com.alibaba.android.dingtalk.redpackets.idl.service.RedEnvelopSendIService;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;

import java.util.List;

/** Red-packet calls to the server; answers come on the main thread. */
public final class RedPacketManager {
    private static final RedPacketManager INSTANCE = new RedPacketManager();

    private RedPacketManager() {
    }

    public static RedPacketManager getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a packet set of count shares of amount (the total) in the conversation, with the order
     * that pays for it. type: 0 random shares, 1 equal shares. pickPlanTime 0 opens it at once.
     */
    public void generateCluster(long uid, String sessionId, String amount, int count, List<Long> receivers, int type, String cid,
                                String congrats, long orgId, String remark, long pickPlanTime, String ext,
                                DataCallback<RedPacketsClusterObject> callback) {
        // All arguments pass through unchanged, amount still as text; only the callback is
        // replaced by the main-thread wrapper.
        ServiceLocator.getService(RedEnvelopSendIService.class).generateCluster(uid, sessionId, amount, count, receivers, type, cid,
                congrats, orgId, remark, pickPlanTime, ext, onMainThread(callback));
    }

    /** The server's record of the payment of the set with this order number. */
    public void queryResult(String businessId, DataCallback<AcquireResultObject> callback) {
        ServiceLocator.getService(RedEnvelopQueryIService.class).queryResult(businessId, onMainThread(callback));
    }

    /**
     * Adapts the service's three-argument error to the two-argument DataCallback: the Throwable is
     * dropped, so only code and reason reach the caller.
     */
    private static <T> ServiceCallback<T> onMainThread(DataCallback<T> callback) {
        return new ServiceCallback<T>() {
            @Override
            public void onLoadSuccess(T result) {
                // The result is captured by the lambda and delivered in a later main-thread turn,
                // so the caller's callback never runs on the service's thread.
                MainThreadHandler.getInstance().post(() -> callback.onDataReceived(result));
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                MainThreadHandler.getInstance().post(() -> callback.onException(code, reason));
            }
        };
    }
}
