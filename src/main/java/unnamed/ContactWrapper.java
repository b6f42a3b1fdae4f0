/*
 * Pairs two public fields without checks, so readers must allow a null contact.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.user.idl.models.UserProfileModel;

/** A user as a contact: the employee record in an organisation (null if none) and the profile. */
public final class ContactWrapper {
    public OrgEmployeeObject contact;
    public UserProfileModel userProfile;
}
