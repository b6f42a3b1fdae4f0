/*
 * Turns picture references into loadable URLs and looks up the names of the signed-in user's
 * organisations; both helpers are stateless and return null rather than throw.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

/** Festival art and organisation names. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The http URL of a media id ("@..."); other texts are taken as URLs already; null when undecodable. */
    public static String resolveUrl(String url) {
        // Null, and any text without the leading @, comes back unchanged; for example, an http URL
        // passes straight through.
        if (url == null || !url.startsWith("@")) {
            return url;
        }
        try {
            return MediaIdManager.transferToHttpUrl(url);
        } catch (MediaIdEncodingException e) {
            // A media id that cannot be decoded gives null, so callers must check before loading.
            return null;
        }
    }

    /** The name of one of the signed-in user's organisations, or null. */
    public static String getOrgName(long orgId) {
        UserProfileExtensionObject user = AccountManager.getInstance().getCurrentUser();
        if (user != null && user.orgEmployees != null) {
            // Returns the first membership whose orgId matches; no signed-in user, no memberships
            // or no match all give null.
            for (OrgEmployeeExtensionObject employee : user.orgEmployees) {
                if (employee.orgId == orgId) {
                    return employee.orgName;
                }
            }
        }
        return null;
    }
}
