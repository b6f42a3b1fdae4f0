/*
 * Runs image decodes on one named worker thread and returns each result to the main thread. load
 * either hands a task to the RequestHandler at once or, while paused, adds it to pendingQueue.
 * setPaused(false) posts a QueueDrainTask to empty that queue. The paused flag is also what the
 * Readiness from getReadiness reports.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Loads the chat's images on one worker thread. While paused (the list flings) requests wait in
 * the pending queue; resuming drains it. Only files on this device can be decoded here.
 */
public final class ImageLoader {
    /** Hears of an image loaded for a message row (on the main thread; null when it failed). */
    public interface MessageLoadRequest {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    /** Hands load tasks to the worker thread. */
    static final class RequestHandler {
        private final SingleThreadExecutor executor;

        RequestHandler(SingleThreadExecutor executor) {
            this.executor = executor;
        }

        void handle(Runnable task) {
            executor.execute(task);
        }
    }

    private static final ImageLoader INSTANCE = new ImageLoader();
    final SingleThreadExecutor executor = new SingleThreadExecutor(1, 1, 300L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> new Thread(runnable, "image-loader"));
    final RequestHandler requestHandler = new RequestHandler(executor);
    final Queue<LoadEntry> pendingQueue = new ConcurrentLinkedQueue<>();
    volatile boolean drainScheduled;
    volatile boolean paused;
    /**
     * The lambda reads paused on every call, so the same Readiness object follows later pause and
     * resume calls.
     */
    private final Readiness readiness = () -> !paused;

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Ready while not paused. */
    static Readiness getReadiness(ImageLoader loader) {
        return loader.readiness;
    }

    /** An image getter for markdown: placeholders at once, images as they load. */
    public Html.ImageGetter newImageGetter() {
        return new ImageGetterImpl(this);
    }

    public void load(String url, MessageLoadRequest request) {
        if (paused) {
            // Queued entries wait until setPaused(false) finds the queue non-empty.
            pendingQueue.add(new LoadEntry(url, request));
        } else {
            requestHandler.handle(createTask(url, request));
        }
    }

    Runnable createTask(Object data, MessageLoadRequest request) {
        String url = data != null ? data.toString() : null;
        return () -> {
            Bitmap bitmap = decode(url);
            // The request is answered on the main thread even when decode returned null.
            MainThreadHandler.getInstance().post(() -> request.onImageLoaded(url, bitmap));
        };
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Pausing only sets the flag, and resuming with an empty queue posts nothing.
        if (!paused && !pendingQueue.isEmpty()) {
            drainScheduled = false;
            MainThreadHandler.getInstance().post(new QueueDrainTask(this));
        }
    }

    /** The URL of the image scaled to width by height pixels. */
    public String thumbnailUrl(String url, int width, int height) {
        // For example, "a.jpg" with 100 by 80 gives "a.jpg?thumb=100x80", and "a.jpg?v=2" gives
        // "a.jpg?v=2&thumb=100x80".
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width + "x" + height;
    }

    /** The image of a local path or file: URL, null for others. */
    static Bitmap decode(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file:") ? Uri.parse(url).getPath() : url.startsWith("/") ? url : null;
        return path != null ? BitmapFactory.decodeFile(path) : null;
    }
}
