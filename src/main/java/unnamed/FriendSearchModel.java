/*
 * Search result model for a friend, backed by an optional UserProfileObject. Both constructors set
 * the Friend model type and view type 2, which FriendItemView checks before showing the shortcuts.
 * The profile constructor also derives the user identity. The title prefers the alias over the
 * nick, and the description shows the nick only when the alias is the title. A click goes to a
 * listener or to the profile page, and a local broadcast records search history.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.ArrayList;
import java.util.List;

public class FriendSearchModel extends BaseModel {
    protected UserProfileObject userProfile = null;

    public FriendSearchModel() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.modelType = ModelType.Friend;
        this.viewType = 2;
    }

    public FriendSearchModel(UserProfileObject userProfile) {
        this.userProfile = userProfile;
        this.modelType = ModelType.Friend;
        this.viewType = 2;
        setUserIdentity(UserIdentityObject.getUserIdentityObject(userProfile));
    }

    @Override
    public final List<SearchUserIconObject> getUserIcons() {
        // The list has one icon when a profile exists and is empty otherwise. FriendItemView hides
        // the avatar for an empty list.
        ArrayList<SearchUserIconObject> list = new ArrayList<SearchUserIconObject>();
        SearchUserIconObject iconObject = new SearchUserIconObject();
        if (this.userProfile != null) {
            iconObject.nick = StringUtils.toIconText(NickDecoder.decode(this.userProfile.nick));
            iconObject.mediaId = this.userProfile.avatarMediaId;
            list.add(iconObject);
            return list;
        }
        return list;
    }

    @Override
    public final String getTitle() {
        // With alias "Bob" and nick "Robert" the title is "Bob". An empty alias gives "Robert",
        // and with neither value the title is "".
        String nick = "";
        if (this.userProfile != null && (!TextUtils.isEmpty(this.userProfile.alias))) {
            nick = this.userProfile.alias;
        } else {
            if (this.userProfile != null && (!TextUtils.isEmpty(this.userProfile.nick))) {
                nick = this.userProfile.nick;
            }
        }
        return nick;
    }

    @Override
    public final String getDescription(Activity activity) {
        // There is no description without an alias, since the title already shows the nick. With
        // alias "Bob", the description is the nick_prefix string followed by "Robert".
        if (this.userProfile == null || TextUtils.isEmpty(this.userProfile.alias)) {
            return null;
        }
        return activity.getString(R.string.nick_prefix) + this.userProfile.nick;
    }

    public void onClick(Activity activity, View v) {
        StatisticsTracker.track("search_click_type", "dingfriend");
        // Without a profile the click is still counted, but nothing opens.
        if (this.userProfile == null) {
            return;
        }
        // A set userClickListener takes precedence and gets only the uid. Otherwise the profile
        // page opens with the uid as the "user_id" extra.
        if (this.userClickListener != null) {
            this.userClickListener.onUserClick(this.userProfile.uid);
        } else {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/user/profile.html", new IntentRewriter() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                public final Intent onIntentRewrite(Intent intent) {
                    // The profile is read from the outer instance when the intent is rewritten,
                    // not when onClick runs.
                    intent.putExtra("user_id", FriendSearchModel.this.userProfile.uid);
                    return intent;
                }
            });
        }
    }

    @Override
    public final void addSearchHistory(Activity activity) {
        if (this.userProfile == null) {
            return;
        }
        Intent intent = new Intent("com.workapp.add.search.history");
        // The history text follows the same alias-before-nick rule as getTitle and is decoded with
        // NickDecoder. The broadcast is asynchronous.
        if (!TextUtils.isEmpty(this.userProfile.alias)) {
            intent.putExtra("history", NickDecoder.decode(this.userProfile.alias));
        } else {
            intent.putExtra("history", NickDecoder.decode(this.userProfile.nick));
        }
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * This returns the same 2 that both constructors store in viewType.
     */
    protected final int getViewType() {
        return 2;
    }
}
