/*
 * A CallbackHandler wrapping the listener; all handling comes from the superclass, and the
 * provider is only stored.
 */
package unnamed;

import com.alibaba.Disappear;

/** The answer to QrcodeBindProvider.bind, handed on to its listener. */
final class QrcodeBindCallback extends CallbackHandler<Void> {
    final QrcodeBindProvider provider;

    QrcodeBindCallback(QrcodeBindProvider provider, DataCallback<Void> listener) {
        super(listener);
        this.provider = provider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
