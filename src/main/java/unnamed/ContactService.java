/*
 * Declares the contact calls the screens make, each answering through a DataCallback. getInstance
 * always returns the single ContactProvider instance, which carries them out.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.user.model.ContactObject;

import java.util.List;

/** The signed-in user's contacts: common contacts and the address-book matches. */
public interface ContactService {
    static ContactService getInstance() {
        return ContactProvider.getInstance();
    }

    /** Fetches a contact's current profile (refreshing the cache) and hands it on. */
    void process(long uid, DataCallback<UserProfileObject> callback);

    /** Takes a user off the common contacts on the server. */
    void removeCommonContact(long uid, DataCallback<Void> callback);

    /** The address-book entries that matched users. */
    void getMatchedContacts(DataCallback<List<ContactObject>> callback);
}
