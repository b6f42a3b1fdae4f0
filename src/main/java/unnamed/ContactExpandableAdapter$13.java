/*
 * Callback of a profile fetch. The profile itself is unused; its arrival alone opens the user
 * profile through ContactInterface, with the stored id and the adapter's activity. A failed fetch
 * shows an error toast and opens nothing, and progress is ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

/** The contact's current profile arrived: the profile opens. */
final class ContactExpandableAdapter$13 implements DataCallback<UserProfileObject> {
    final ContactExpandableAdapter outer;
    final long id;

    ContactExpandableAdapter$13(ContactExpandableAdapter outer, long id) {
        this.outer = outer;
        this.id = id;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(UserProfileObject profile) {
        ContactInterface.getInstance().showUserProfile(this.outer.context, this.id);
    }

    @Override
    public final void onException(String code, String reason) {
        ToastUtils.showError(code, reason);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
