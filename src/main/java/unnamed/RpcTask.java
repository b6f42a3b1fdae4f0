/*
 * Wraps one service call so that its answer, its progress and any runtime exception thrown while
 * starting it all reach the caller on the main thread in the same way.
 */
package unnamed;

import com.alibaba.doraemon.Priority;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;

/**
 * One call of the conversation service. onExecuteRpc runs off the main thread on the given
 * executor: a serial task in order with the other tasks that touch the local conversation store,
 * any other beside them at its priority. The answer given to onExecuteRpc's callback passes
 * through onAfterRpc and then reaches the caller's callback on the main thread.
 */
abstract class RpcTask<I, O> {
    /**
     * A raw type: the caller's callback gets whatever data onAfterRpc leaves in the result.
     */
    private final Callback callback;
    private final boolean serial;
    private final WKExecutor executor;
    /**
     * Used only by parallel tasks; set it before start, since start reads it when scheduling.
     */
    Priority priority = Priority.NORMAL;

    RpcTask(Callback callback, boolean serial, WKExecutor executor) {
        this.callback = callback;
        this.serial = serial;
        this.executor = executor;
    }

    public abstract void onExecuteRpc(I input, Callback<O> callback);

    /** Sees each answer before the caller does; the result returned is what the caller gets. */
    public RpcResult onAfterRpc(RpcResult result) {
        return result;
    }

    public void start() {
        Runnable run = () -> {
            try {
                // The input is always null here, so subclasses take their parameters from their
                // own fields.
                onExecuteRpc(null, new Reply());
            } catch (RuntimeException e) {
                ImLog.log("[TAG] RpcTask", "[RPC] failed " + e, "im");
                finish(false, null, "101001", String.valueOf(e));
            }
        };
        if (serial) {
            executor.execute(run);
        } else {
            executor.executeParallel(run, priority);
        }
    }

    /** Tells the caller how far the task has got. */
    void publishProgress(int progress) {
        if (callback != null) {
            // Progress carries no data, only the number.
            MainThreadHandler.getInstance().post(() -> callback.onProgress(null, progress));
        }
    }

    private void finish(boolean success, Object data, String code, String reason) {
        RpcResult result = new RpcResult();
        result.success = success;
        result.data = data;
        result.code = code;
        result.reason = reason;
        // onAfterRpc runs on whichever thread answered, before the post; only the caller's
        // callback is moved to the main thread.
        RpcResult answer = onAfterRpc(result);
        if (callback != null) {
            MainThreadHandler.getInstance().post(() -> {
                if (answer.success) {
                    callback.onSuccess(answer.data);
                } else {
                    callback.onException(answer.code, answer.reason);
                }
            });
        }
    }

    /** The callback the server call answers. */
    private final class Reply implements Callback<O> {
        @Override
        public void onSuccess(O result) {
            // Success, failure and progress from the server all funnel into finish or
            // publishProgress.
            finish(true, result, null, null);
        }

        @Override
        public void onException(String code, String reason) {
            finish(false, null, code, reason);
        }

        @Override
        public void onProgress(O data, int progress) {
            publishProgress(progress);
        }
    }
}
