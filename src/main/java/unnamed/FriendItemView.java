/*
 * List row for a person search result. bindViews looks up the child views of the inflated row, and
 * bindData fills them from a BaseModel, so bindViews must have run with a non-null root before
 * bindData. Message and call shortcut buttons show only for the person models checked in bindData.
 * The two nested listeners capture the identity and model at bind time, and each click records a
 * statistic, launches its action and adds the model to search history.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.android.search.model.BaseModel;
import com.alibaba.android.search.utils.SearchUtils;

import java.util.List;

public final class FriendItemView extends BaseItemView {
    public AvatarImageView avatarView;
    public View callButton;
    public CheckBox checkBox;
    public TextView descView;
    public TextView extraDescView;
    public View messageButton;
    public TextView nameView;

    public FriendItemView(Activity activity, int layoutId) {
        super(activity, layoutId);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * A null root leaves every view field unset, and a later bindData would then fail on the null
     * views. dividerLine is the inherited field.
     */
    protected final void bindViews(View rootView) {
        if (rootView != null) {
            this.nameView = (TextView) rootView.findViewById(R.id.tv_friend_name);
            this.descView = (TextView) rootView.findViewById(R.id.tv_friend_desc);
            this.extraDescView = (TextView) rootView.findViewById(R.id.tv_friend_desc2);
            this.dividerLine = rootView.findViewById(R.id.divider_line);
            this.checkBox = (CheckBox) rootView.findViewById(R.id.checkbox);
            this.messageButton = rootView.findViewById(R.id.iv_send_message);
            this.callButton = rootView.findViewById(R.id.iv_call);
            this.avatarView = (AvatarImageView) rootView.findViewById(R.id.tv_avatar);
        }
    }

    public final void bindData(BaseModel model, AbsListView absListView) {
        List<SearchUserIconObject> pics = model.getUserIcons();
        // 8 and 0 are View.GONE and View.VISIBLE. With two or more icons the avatar's visibility
        // is left as it was, so a reused view keeps the state of its previous bind.
        if (pics == null || pics.size() <= 0) {
            this.avatarView.setVisibility(8);
        } else if (pics.size() == 1) {
            this.avatarView.setVisibility(0);
            SearchUserIconObject userIcon = pics.get(0);
            SearchUtils.loadAvatar(this.avatarView, userIcon, absListView);
            // The avatar is loaded first, then the model gets the view through bindAvatar.
            model.bindAvatar(this.avatarView);
        }
        bindText(this.nameView, model.getTitle());
        // A non-zero name icon resource is drawn to the right of the name with 10 px padding. The
        // else branch clears any drawable set by an earlier bind of the same view.
        if (model.getNameIconRes() != 0) {
            this.nameView.setCompoundDrawablePadding(10);
            this.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, model.getNameIconRes(), 0);
        } else {
            this.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        bindText(this.descView, model.getDescription(this.activity));
        bindText(this.extraDescView, model.getExtraDescription());
        UserIdentityObject identityObj = model.userIdentity;
        // Message and call shortcuts only for other users' person entries
        if (model.viewType == 2 && model.getSelection() == null && ((model instanceof FriendSearchModel) || ((Object) model instanceof ProfileLauncher) || ((Object) model instanceof ContactSearchModel)) && identityObj != null && identityObj.uid != AppContext.getInstance().getUserContext().getCurrentUid()) {
            this.messageButton.setVisibility(0);
            this.callButton.setVisibility(0);
            // New listeners are made on every bind, capturing the current identity and model, so a
            // reused row acts on the item it now shows.
            this.messageButton.setOnClickListener(new MessageShortcutListener(this, identityObj, model));
            this.callButton.setOnClickListener(new CallShortcutListener(this, identityObj, model));
        } else {
            this.messageButton.setVisibility(8);
            this.callButton.setVisibility(8);
        }
    }

    /** Message shortcut of a person row: opens the single chat with the person. */
    static final class MessageShortcutListener implements View.OnClickListener {
        final FriendItemView itemView;
        final UserIdentityObject identity;
        final BaseModel model;

        MessageShortcutListener(FriendItemView itemView, UserIdentityObject identity, BaseModel model) {
            this.itemView = itemView;
            this.identity = identity;
            this.model = model;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View view) {
            // The statistic is recorded before the chat opens, and the search history entry is
            // added after it.
            StatisticsTracker.track("search_click_type", "sendmsg");
            IMInterface.getInstance().startChat(this.itemView.activity, this.identity.uid, "search", null);
            this.model.addSearchHistory(this.itemView.activity);
        }
    }

    /** Call shortcut of a person row: opens the dialler on the person's mobile. */
    static final class CallShortcutListener implements View.OnClickListener {
        final FriendItemView itemView;
        final UserIdentityObject identity;
        final BaseModel model;

        CallShortcutListener(FriendItemView itemView, UserIdentityObject identity, BaseModel model) {
            this.itemView = itemView;
            this.identity = identity;
            this.model = model;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View view) {
            StatisticsTracker.track("search_click_type", "call");
            // A null mobile becomes "", which yields the URI "tel:" and opens the dialler with no
            // number.
            String number = this.identity.mobile == null ? "" : this.identity.mobile;
            this.itemView.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
            this.model.addSearchHistory(this.itemView.activity);
        }
    }
}
