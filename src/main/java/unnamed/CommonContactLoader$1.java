package unnamed;

import com.alibaba.Disappear;

/**
 * Loads common contacts from the cache, then reports to the listener on the main thread.
 */
public final class CommonContactLoader$1 implements Runnable {
    final CommonContactLoader outer;

    public CommonContactLoader$1(CommonContactLoader loader) {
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
                if (CommonContactLoader.getListener(CommonContactLoader$1.this.outer) != null) {
                    // hasMore is always false, and a null contact list reports a count of 0.
                    CommonContactLoader.getListener(CommonContactLoader$1.this.outer).onFinish(false, CommonContactLoader.getContacts(CommonContactLoader$1.this.outer) != null ? CommonContactLoader.getContacts(CommonContactLoader$1.this.outer).size() : 0);
                }
            }
        });
    }
}
