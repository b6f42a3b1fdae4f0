/*
 * A CallbackHandler bound to the listener of a phonebook stop-match request; it holds the provider
 * as well.
 */
package unnamed;

import com.alibaba.Disappear;

/** PhonebookProvider's answer to stopping the match: handed on as it is. */
final class StopMatchCallback extends CallbackHandler<Void> {
    final PhonebookProvider provider;

    StopMatchCallback(PhonebookProvider provider, DataCallback<Void> listener) {
        // CallbackHandler keeps the listener and does the forwarding; this class adds no handling
        // of its own.
        super(listener);
        this.provider = provider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
