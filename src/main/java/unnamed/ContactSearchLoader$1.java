/*
 * Runs on a background thread started by ContactSearchLoader.search. It scans every cached profile
 * for the keyword in nick, alias or mobile. When the keyword looks like a phone number that no
 * matched profile has exactly, it also adds the keyword as a bare mobile entry. It then clears the
 * loader's shared result list and asks for the identities of all collected users, handing the
 * result model and the list to ContactSearchLoader$1$1.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.search.base.model.ContactSearchResultModel;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * First stage of a contact search: the cached profiles matching the keyword (and the keyword as a
 * mobile when it is a number none of them has), then their identities from the server.
 */
final class ContactSearchLoader$1 implements Runnable {
    final ContactSearchLoader loader;
    final String keyword;
    final DataCallback<ContactSearchResultModel> callback;

    ContactSearchLoader$1(ContactSearchLoader loader, String keyword, DataCallback<ContactSearchResultModel> callback) {
        this.loader = loader;
        this.keyword = keyword;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        List<UserIdentityObject> users = new ArrayList<>();
        boolean mobileKnown = false;
        for (UserProfileObject profile : ContactCacheManager.getInstance().getUserProfileCache().queryAll()) {
            if (ContactSearchLoader.matches(profile.nick, keyword) || ContactSearchLoader.matches(profile.alias, keyword)
                    || ContactSearchLoader.matches(profile.mobile, keyword)) {
                users.add(UserIdentityObject.getUserIdentityObject(profile));
                // Only an exact mobile match counts; a profile whose mobile merely contains the
                // keyword still lets the bare number be added.
                mobileKnown |= keyword.equals(profile.mobile);
            }
        }
        // The whole keyword must be an optional plus followed by at least five digits: "+8613800"
        // and "13800" qualify, "1380" and "138-00" do not.
        if (!mobileKnown && keyword.matches("\\+?[0-9]{5,}")) {
            UserIdentityObject number = new UserIdentityObject();
            number.mobile = keyword;
            users.add(number);
        }
        // Cleared here so an earlier search's results on this loader do not carry over.
        this.loader.searchResults.clear();
        ContactSearchResultModel resultModel = new ContactSearchResultModel();
        resultModel.keyword = keyword;
        ContactInterface.getInstance().fetchUserIdentities(users, new ContactSearchLoader$1$1(this, resultModel, users));
    }
}
