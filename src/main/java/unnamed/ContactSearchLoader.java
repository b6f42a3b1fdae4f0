/*
 * Starts each search on a thread from the Doraemon "THREAD" artifact and keeps one result list
 * that the search stages share. matches is the case-insensitive contains test they use, and
 * appendUsers grows the list without repeating a user.
 */
package unnamed;

import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the users the device knows by name, alias or mobile; a number nobody known has is
 * looked up on the server. The callback hears off the main thread.
 */
public final class ContactSearchLoader {
    /**
     * Shared by the stages of a search and cleared at the start of each run.
     */
    final List<UserIdentityObject> searchResults = new ArrayList<>();

    public void search(String keyword, DataCallback<ContactSearchResultModel> callback) {
        ((Thread) Doraemon.getArtifact("THREAD")).start(new ContactSearchLoader$1(this, keyword, callback));
    }

    static boolean matches(String text, String keyword) {
        // A null text never matches, an empty keyword matches every non-null text, and keyword
        // must not be null. Both sides are lower-cased with Locale.ROOT, so "Anna" matches "NN".
        return text != null && text.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** Adds the users whose name or mobile holds the keyword and who are not among the results yet. */
    static void appendUsers(ContactSearchLoader loader, List<UserIdentityObject> users, String keyword) {
        for (UserIdentityObject user : users) {
            if (!matches(user.displayName, keyword) && !matches(user.mobile, keyword)) {
                continue;
            }
            boolean known = false;
            for (UserIdentityObject result : loader.searchResults) {
                // There is no break, so known stays true once set. Users with a uid are compared
                // by uid and those with uid 0 by mobile. Two entries with uid 0 and mobile "13800"
                // count once, and a uid-0 user without a mobile is always added.
                known |= user.uid != 0L ? result.uid == user.uid : user.mobile != null && user.mobile.equals(result.mobile);
            }
            if (!known) {
                loader.searchResults.add(user);
            }
        }
    }
}
