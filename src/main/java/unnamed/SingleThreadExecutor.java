/*
 * Thread pool fixed at one thread that runs tasks one at a time, in queue order. Tasks built
 * through newTaskFor, as submit and invokeAll do, are wrapped in Task so that a failure is written
 * to the log when the task completes. Runnables given straight to execute skip newTaskFor and get
 * no such logging.
 */
package unnamed;

import com.alibaba.Disappear;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class SingleThreadExecutor extends ThreadPoolExecutor {
    public SingleThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue<Runnable> blockingQueue, ThreadFactory threadFactory) {
        // With core and maximum size both 1, the 300 keep-alive in the given unit only matters if
        // core threads are allowed to time out.
        super(1, 1, 300, timeUnit, blockingQueue, threadFactory);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T t) {
        return new Task(this, runnable, t);
    }

    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new Task(this, callable);
    }

    /** A task of the single-thread pool: a failure is logged instead of being kept unseen in the future. */
    static final class Task<T> extends FutureTask<T> {
        private final SingleThreadExecutor executor;

        Task(SingleThreadExecutor executor, Runnable runnable, T result) {
            super(runnable, result);
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            this.executor = executor;
        }

        Task(SingleThreadExecutor executor, Callable<T> callable) {
            super(callable);
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
            this.executor = executor;
        }

        /**
         * Runs once the task ends normally, fails, or is cancelled, so get() returns at once here
         * instead of waiting.
         */
        @Override
        protected void done() {
            try {
                get();
            } catch (ExecutionException e) {
                // The cause is logged rather than the wrapper, alongside the executor's string
                // form with its state and counts.
                Logger.log("im", "SingleThreadExecutor", executor + " task failed: " + e.getCause());
            } catch (CancellationException | InterruptedException e) {
                // cancelled or interrupted tasks have nothing to report
            }
        }
    }
}
