package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** The server's answer to a profile query: the profile with the organisations asked about. */
public final class ProfileResult extends UserProfileExtensionObject {
}
