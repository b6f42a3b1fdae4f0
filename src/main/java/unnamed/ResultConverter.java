/*
 * Adapts a server callback to the caller's callback and gives each call an id that the traces of
 * both its answer and its failure carry.
 */
package unnamed;

import com.alibaba.wukong.Callback;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The callback of a server call that converts the server's answer (A) into what the caller
 * takes (B). Subclasses convert in convertDo; errors pass through unchanged.
 */
abstract class ResultConverter<A, B> implements Callback<A> {
    /**
     * Shared by every converter, so ids run rpc-1, rpc-2, and so on across all calls in the
     * process.
     */
    private static final AtomicLong LAST_MID = new AtomicLong();
    private final Callback<B> callback;
    private final String mid = "rpc-" + LAST_MID.incrementAndGet();

    ResultConverter(Callback<B> callback) {
        this.callback = callback;
    }

    /** The id under which this call is traced. */
    String getMid() {
        return mid;
    }

    public abstract Object convertDo(Object result);

    @Override
    @SuppressWarnings("unchecked")
    public void onSuccess(A result) {
        RpcTracer.trace("[TAG] ConvRpc", "[RPC] answered", mid);
        if (callback != null) {
            // The cast is unchecked: if convertDo returns something other than B, the error
            // surfaces only where the caller uses the result.
            callback.onSuccess((B) convertDo(result));
        }
    }

    @Override
    public void onException(String code, String reason) {
        RpcTracer.trace("[TAG] ConvRpc", "[RPC] failed " + code + " " + reason, mid);
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    /**
     * Progress updates are dropped; the caller sees only the final answer.
     */
    @Override
    public void onProgress(A data, int progress) {
    }
}
