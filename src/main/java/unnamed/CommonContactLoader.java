/*
 * Loads up to 30 common contacts on a worker thread, turns them into contact rows, and tells the
 * listener on the main thread how many were read. load stores the listener and starts a
 * CacheLoadTask. The task fills contacts, rebuilds items through updateItems and only then posts
 * onFinish, so getItems already returns the new rows when the listener is told. items is the only
 * state guarded by a lock, since it is written on the worker thread and read through getItems from
 * any thread.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

import java.util.ArrayList;
import java.util.List;

/** Loads the signed-in user's common contacts from the cache as contact rows. */
public final class CommonContactLoader implements ListLoader<ContactItem> {
    private List<CommonContact> contacts;
    private LoadListener listener;
    private final List<ContactItem> items = new ArrayList<>();

    /**
     * Static accessors, so that CacheLoadTask, a static nested class, can read and write the
     * private fields.
     */
    static void setContacts(CommonContactLoader loader, List<CommonContact> contacts) {
        loader.contacts = contacts;
    }

    static List<CommonContact> getContacts(CommonContactLoader loader) {
        return loader.contacts;
    }

    static LoadListener getListener(CommonContactLoader loader) {
        return loader.listener;
    }

    /** Reads the cache off the main thread; the listener hears on the main thread. */
    public void load(LoadListener listener) {
        // The listener is stored before the task starts, since the posted callback reads it from
        // this field.
        this.listener = listener;
        ((Thread) Doraemon.getArtifact("THREAD")).start(new CacheLoadTask(this));
    }

    /** The contacts as rows, named from the profile cache (by uid when no profile is cached). */
    public void updateItems(Activity activity, List<CommonContact> contacts) {
        List<ContactItem> rows = new ArrayList<>();
        for (CommonContact contact : contacts) {
            UserProfileObject profile = ContactCacheManager.getInstance().getUserProfileCache().queryUserProfile(contact.uid);
            // The nickname is used only when a profile is cached and has one. Otherwise the uid
            // becomes the name, e.g. uid 1001 shows as "1001".
            String name = profile != null && profile.nick != null ? profile.nick : String.valueOf(contact.uid);
            rows.add(new ContactItem(new UserContact(contact.uid, name, contact.orgTitle)));
        }
        // The new rows are built outside the lock and swapped in at once, so a reader never sees a
        // half-filled list.
        synchronized (items) {
            items.clear();
            items.addAll(rows);
        }
    }

    @Override
    public List<ContactItem> getItems() {
        synchronized (items) {
            // A copy is returned so callers can iterate while a later load replaces the contents.
            return new ArrayList<>(items);
        }
    }

    /**
     * Loads common contacts from the cache, then reports to the listener on the main thread.
     */
    static final class CacheLoadTask implements Runnable {
        final CommonContactLoader outer;

        CacheLoadTask(CommonContactLoader loader) {
            this.outer = loader;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void run() {
            // Takes at most 30 contacts from the common contact cache.
            CommonContactLoader.setContacts(this.outer, ContactCacheManager.getInstance().getCommonContactCache().queryCommonContacts(30));
            // Items are updated before the post, so the listener sees the new list.
            this.outer.updateItems(null, CommonContactLoader.getContacts(this.outer));
            // The listener callback is posted to the main thread handler.
            MainThreadHandler.getHandler().post(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void run() {
                    // The listener is read again on the main thread and skipped when null.
                    if (CommonContactLoader.getListener(CacheLoadTask.this.outer) != null) {
                        // hasMore is always false, and a null contact list reports a count of 0.
                        CommonContactLoader.getListener(CacheLoadTask.this.outer).onFinish(false, CommonContactLoader.getContacts(CacheLoadTask.this.outer) != null ? CommonContactLoader.getContacts(CacheLoadTask.this.outer).size() : 0);
                    }
                }
            });
        }
    }
}
