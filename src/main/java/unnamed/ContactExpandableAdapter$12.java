/*
 * Callback of removeCommonContact. On success it starts ContactExpandableAdapter$12$1 on the pool
 * from the "THREAD" artifact, handing it this callback so it can reach the adapter and the item.
 * On failure it shows the server's code and reason as an error toast; progress is ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

/** The server took the contact off: the cache follows, off the main thread. */
final class ContactExpandableAdapter$12 implements DataCallback<Void> {
    final ContactExpandableAdapter outer;
    final ContactItem item;

    ContactExpandableAdapter$12(ContactExpandableAdapter outer, ContactItem item) {
        this.outer = outer;
        this.item = item;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(Void data) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(new ContactExpandableAdapter$12$1(this));
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.showError(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
