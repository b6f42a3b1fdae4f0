/*
 * Contract keyed by the conversation id cid. Each call answers through its DataCallback: with the
 * fetched model, with the publish result, or with nothing on removal.
 */
package unnamed;

import com.alibaba.Disappear;

/** A group's announcement: fetch, publish and remove. */
public interface GroupAnnounceManager {
    Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

    void fetchAnnounce(String cid, DataCallback<GroupAnnounceModel> callback);

    void publishAnnounce(String cid, String content, DataCallback<GroupAnnounceSendResult> callback);

    void removeAnnounce(String cid, DataCallback<Void> deletionCallback);
}
