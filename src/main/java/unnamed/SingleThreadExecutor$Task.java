package unnamed;

import com.alibaba.Disappear;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/** A task of the single-thread pool: a failure is logged instead of being kept unseen in the future. */
final class SingleThreadExecutor$Task<T> extends FutureTask<T> {
    private final SingleThreadExecutor executor;

    SingleThreadExecutor$Task(SingleThreadExecutor executor, Runnable runnable, T result) {
        super(runnable, result);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.executor = executor;
    }

    SingleThreadExecutor$Task(SingleThreadExecutor executor, Callable<T> callable) {
        super(callable);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.executor = executor;
    }

    @Override
    protected void done() {
        try {
            get();
        } catch (ExecutionException e) {
            Logger.log("im", "SingleThreadExecutor", executor + " task failed: " + e.getCause());
        } catch (CancellationException | InterruptedException e) {
            // cancelled or interrupted tasks have nothing to report
        }
    }
}
