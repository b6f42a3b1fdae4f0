/*
 * Finishes a contact search for ContactSearchLoader$1. It appends users to the loader's results,
 * stores them in the result model and hands that model to the outer callback. Failure falls back
 * to the users list captured at construction, so the caller receives a result through
 * onDataReceived either way.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

final class ContactSearchLoader$1$1 implements DataCallback<List<UserIdentityObject>> {
    final ContactSearchResultModel resultModel;
    final List users;
    final ContactSearchLoader$1 parent;

    ContactSearchLoader$1$1(ContactSearchLoader$1 parent, ContactSearchResultModel resultModel, List users) {
        this.parent = parent;
        this.resultModel = resultModel;
        this.users = users;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onDataReceived(List<UserIdentityObject> data) {
        // On success, the freshly received list is appended, filtered by the outer keyword.
        ContactSearchLoader.appendUsers(this.parent.loader, data, this.parent.keyword);
        this.resultModel.results = this.parent.loader.searchResults;
        // With no outer callback, the users are still appended but nothing is delivered.
        if (this.parent.callback != null) {
            this.parent.callback.onDataReceived(this.resultModel);
        }
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String errorCode, String reason) {
        // On error, the errorCode and reason are ignored and the users list captured at
        // construction is appended instead. The outer callback never sees the failure.
        ContactSearchLoader.appendUsers(this.parent.loader, this.users, this.parent.keyword);
        this.resultModel.results = this.parent.loader.searchResults;
        if (this.parent.callback != null) {
            this.parent.callback.onDataReceived(this.resultModel);
        }
    }
}
