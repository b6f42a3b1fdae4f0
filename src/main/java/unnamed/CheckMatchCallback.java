/*
 * Carries the answer to a match check back to its listener through CallbackHandler, and keeps the
 * PhonebookProvider that asked.
 */
package unnamed;

import com.alibaba.Disappear;

/** PhonebookProvider's answer to the match check: whether address-book entries matched users. */
final class CheckMatchCallback extends CallbackHandler<Boolean> {
    final PhonebookProvider provider;

    CheckMatchCallback(PhonebookProvider provider, DataCallback<Boolean> listener) {
        super(listener);
        this.provider = provider;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
