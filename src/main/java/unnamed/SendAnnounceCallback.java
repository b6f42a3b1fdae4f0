/*
 * Hands its listener to the CallbackHandler superclass and keeps the manager in a field; it
 * overrides nothing itself.
 */
package unnamed;

import com.alibaba.Disappear;

/** The answer to GroupAnnounceManagerImpl.publishAnnounce, handed on to its listener. */
final class SendAnnounceCallback extends CallbackHandler<GroupAnnounceSendResult> {
    final GroupAnnounceManagerImpl manager;

    SendAnnounceCallback(GroupAnnounceManagerImpl manager, DataCallback<GroupAnnounceSendResult> listener) {
        super(listener);
        this.manager = manager;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
