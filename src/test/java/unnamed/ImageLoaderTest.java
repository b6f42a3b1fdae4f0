/*
 * Checks that ImageLoader holds requests while paused and runs them once it resumes. It uses the
 * loader's executor, its pending queue and its drain flag. A small PNG written to a temp file
 * gives a request that succeeds, and a remote address gives one that answers with a null bitmap.
 * Callbacks arrive on the main looper, so the test lets the loader's thread and then the main
 * looper run before each check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    /** Runs what the loader's thread and then the main thread have queued. */
    private static void settle(ImageLoader loader) throws Exception {
        // Waiting on an empty task returns once the loader's thread has reached it, which means
        // the work queued before it has run.
        loader.executor.submit(() -> { }).get();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void requestsWaitWhilePausedAndAreDrainedOnceOnResume() throws Exception {
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageLoader loader = ImageLoader.getInstance();
        List<Bitmap> loaded = new ArrayList<>();
        loader.setPaused(true);
        loader.load(file.getPath(), (url, bitmap) -> loaded.add(bitmap));
        loader.load("https://example.org/no-network.png", (url, bitmap) -> loaded.add(bitmap));
        // While paused, nothing loads, and both requests wait in pendingQueue.
        settle(loader);
        assertTrue(loaded.isEmpty());
        assertEquals(2, loader.pendingQueue.size());
        loader.setPaused(false);
        // The main looper runs first on resume, then the loader's thread, so the drained loads can
        // complete and post their callbacks.
        ShadowLooper.idleMainLooper();
        settle(loader);
        assertEquals(2, loaded.size());
        // Callbacks come in request order: the file decodes to a bitmap, and the remote load
        // answers null.
        assertNotNull(loaded.get(0));
        assertEquals(null, loaded.get(1));
        assertTrue(loader.pendingQueue.isEmpty());
        // The drain flag is expected to still be set after the queue empties.
        assertTrue(loader.drainScheduled);
    }
}
