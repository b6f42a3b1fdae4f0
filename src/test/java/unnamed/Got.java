/*
 * Records the single answer a DataCallback received, either the data or the error formatted as
 * "code:reason", and sets done in both cases. idle runs pool work and main-looper work,
 * alternating three times.
 */
package unnamed;

import com.alibaba.doraemon.threadpool.Thread;

import org.robolectric.shadows.ShadowLooper;

/** What a callback got (if it got an answer): the data or "code:reason". */
public final class Got<T> implements DataCallback<T> {
    public T data;
    public String error;
    public boolean done;

    public void onDataReceived(T d) {
        data = d;
        done = true;
    }

    public void onException(String code, String reason) {
        error = code + ":" + reason;
        done = true;
    }

    /**
     * Progress is ignored, and only the final answer is recorded.
     */
    public void onProgress(Object d, int p) {
    }

    /** Lets background tasks and what they post to the main thread run. */
    public static void idle() {
        // Three passes allow work to bounce between the pool and the main looper up to three
        // times.
        for (int i = 0; i < 3; i++) {
            Thread.awaitIdle();
            ShadowLooper.idleMainLooper();
        }
    }
}
