/*
 * Resolves identities to uids, first from the local profile cache when asked and otherwise through
 * UserIService, whose answer reaches the listener through a CallbackHandler.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.idl.services.UserIService;

import java.util.ArrayList;
import java.util.List;

/** Finds the users behind identities (mobile numbers) through the user server. */
public final class IdentityService {
    private static final IdentityService INSTANCE = new IdentityService();

    private IdentityService() {
    }

    public static IdentityService getInstance() {
        return INSTANCE;
    }

    /**
     * Answers each identity with its uid (0 when no user has the mobile). With localFirst, numbers
     * found in the local profile cache are answered without asking the server.
     */
    public void matchIdentities(List<UserIdentityObject> identities, boolean localFirst, DataCallback<List<UserIdentityObject>> listener) {
        // The local path is all or nothing: one unknown mobile sends the whole list to the server,
        // and the identities checked before it already carry their local uid. For example, with
        // three identities where the second is unknown, the first gets its uid, the loop stops,
        // and all three go to the server.
        if (localFirst) {
            List<UserIdentityObject> matched = new ArrayList<>();
            for (UserIdentityObject identity : identities) {
                long uid = ProfileCacheManager.getInstance().getUserCache().uidOfMobile(identity.mobile);
                if (uid == 0L) {
                    matched = null;
                    break;
                }
                identity.uid = uid;
                matched.add(identity);
            }
            // An empty list with localFirst is answered at once with an empty list. On this path
            // the listener is called on the caller's thread.
            if (matched != null) {
                listener.onDataReceived(matched);
                return;
            }
        }
        ServiceLocator.getService(UserIService.class).matchIdentities(identities, new CallbackHandler<>(listener));
    }
}
