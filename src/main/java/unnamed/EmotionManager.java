/*
 * A singleton holding the user's emotion packages. refresh starts a PackagesLoader, which lists
 * the packages and then fetches each package's details one after another through
 * EmotionStoreClient. Only when every detail has arrived does it swap the whole list into
 * packages, post the listeners to the main thread and answer the callback. A failure at any step
 * goes to the callback alone and leaves packages and the listeners untouched. Each refresh has its
 * own loader, so overlapping refreshes do not share state and the last to finish wins.
 */
package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's emotion packages with their emotions, loaded from the emotion store. Listeners hear
 * of each completed refresh on the main thread.
 */
public final class EmotionManager {
    private static final EmotionManager INSTANCE = new EmotionManager();
    private final EmotionStoreClient client = new EmotionStoreClient();
    private final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    /**
     * The field is volatile and replaced whole, never edited, so readers on any thread see either
     * the old list or the completed new one.
     */
    private volatile List<EmotionPackageDetailObject> packages = new ArrayList<>();

    private EmotionManager() {
    }

    public static EmotionManager getInstance() {
        return INSTANCE;
    }

    public List<EmotionPackageDetailObject> getPackages() {
        return packages;
    }

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    /** Reloads the packages; the callback (may be null) gets them, or the first error. */
    public void refresh(DataCallback<List<EmotionPackageDetailObject>> callback) {
        client.listMyPackages(new PackagesLoader(callback));
    }

    /** Fetches each listed package's emotions in turn, then publishes them all. */
    private final class PackagesLoader implements DataCallback<List<EmotionPackageObject>> {
        private final DataCallback<List<EmotionPackageDetailObject>> callback;
        private final List<EmotionPackageDetailObject> loaded = new ArrayList<>();
        private List<EmotionPackageObject> pending;

        PackagesLoader(DataCallback<List<EmotionPackageDetailObject>> callback) {
            this.callback = callback;
        }

        @Override
        public void onDataReceived(List<EmotionPackageObject> list) {
            // The list is copied so that removing entries as they are fetched does not change the
            // caller's list.
            pending = new ArrayList<>(list);
            next();
        }

        private void next() {
            // An empty listing still publishes an empty list and notifies the listeners.
            if (pending.isEmpty()) {
                packages = loaded;
                // Listeners run on the main thread, but the callback below runs on whatever thread
                // delivered the last answer.
                MainThreadHandler.getInstance().post(() -> {
                    for (Runnable listener : listeners) {
                        listener.run();
                    }
                });
                if (callback != null) {
                    // The callback receives the same list object that packages now holds.
                    callback.onDataReceived(loaded);
                }
                return;
            }
            // Each request is made only after the previous one has answered, so details are
            // fetched one at a time and in listing order.
            client.getPackageDetail(pending.remove(0).packageId, new DataCallback<EmotionPackageDetailObject>() {
                @Override
                public void onDataReceived(EmotionPackageDetailObject detail) {
                    // A null detail is skipped, and the chain goes on.
                    if (detail != null) {
                        loaded.add(detail);
                    }
                    next();
                }

                @Override
                public void onException(String code, String reason) {
                    // One failed detail ends the whole refresh: next() is not called again, and
                    // the details loaded so far are discarded.
                    PackagesLoader.this.onException(code, reason);
                }

                @Override
                public void onProgress(Object data, int progress) {
                }
            });
        }

        @Override
        public void onException(String code, String reason) {
            if (callback != null) {
                callback.onException(code, reason);
            }
        }

        @Override
        public void onProgress(Object data, int progress) {
        }
    }
}
