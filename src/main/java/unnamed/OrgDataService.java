/*
 * Forwards paged requests for organisation nodes and node searches to the contact service, and
 * hands each answer to the caller's callback through CallbackHandler. One eager instance is
 * shared, and it keeps no request state, so calls may overlap.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.idl.services.ContactIService;

/** Organisation structure from the contact server. */
public final class OrgDataService {
    private static final OrgDataService INSTANCE = new OrgDataService();

    private OrgDataService() {
    }

    public static OrgDataService getInstance() {
        return INSTANCE;
    }

    /** A page of the nodes a key names (see OrgNodeUtils). */
    public void getOrgRelations(String key, int keyType, Long orgId, int offset, int size, DataCallback<OrgNodeItemWrapperObject> callback) {
        // A null orgId is sent as 0, because the service takes a primitive long and unboxing null
        // would throw.
        ServiceLocator.getService(ContactIService.class).getOrgNodes(key, keyType, orgId == null ? 0L : orgId, offset, size, new CallbackHandler<>(callback));
    }

    public void searchNodes(String keyword, Long orgId, int offset, int size, DataCallback<OrgNodeItemWrapperObject> callback) {
        // The same null-to-0 rule as getOrgRelations applies, and the keyword goes to the server
        // unchanged.
        ServiceLocator.getService(ContactIService.class).searchOrgNodes(keyword, orgId == null ? 0L : orgId, offset, size, new CallbackHandler<>(callback));
    }
}
