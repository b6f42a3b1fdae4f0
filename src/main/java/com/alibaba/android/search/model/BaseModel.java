/*
 * Gives every person-like result empty defaults that subclasses override: no icons, an empty
 * title, no descriptions, no name icon, no selection and no click action. The title doubles as the
 * SearchItem name and as the avatar's content description, so it defaults to an empty string
 * rather than null.
 */
package com.alibaba.android.search.model;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;

import java.util.List;

import unnamed.SearchItem;

/**
 * A person-like search result (friend, contact, mobile number) shown by a FriendItemView row. The
 * row asks the model for its texts and icons; a click goes to onClick, then addSearchHistory.
 */
public class BaseModel extends SearchItem {
    public ModelType modelType;
    /** 2 is a person row that may show the message and call shortcuts. */
    public int viewType;
    public UserIdentityObject userIdentity;
    /** When set, a click hands the user's uid here instead of opening the profile. */
    public UserClickListener userClickListener;

    public BaseModel() {
        super(null, null);
    }

    @Override
    public CharSequence getName() {
        return getTitle();
    }

    /**
     * Null means no icons, so callers must allow for it.
     */
    public List<SearchUserIconObject> getUserIcons() {
        return null;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription(Activity activity) {
        return null;
    }

    public String getExtraDescription() {
        return null;
    }

    /** A drawable shown after the name, 0 for none. */
    public int getNameIconRes() {
        return 0;
    }

    /** The picker selection the row belongs to; null outside a picker. */
    public Object getSelection() {
        return null;
    }

    /** Names the avatar after the result for accessibility. */
    public void bindAvatar(AvatarImageView avatarView) {
        // Uses the overridable title, so a subclass gets a matching description without overriding
        // this method.
        avatarView.setContentDescription(getTitle());
    }

    public void setUserIdentity(UserIdentityObject userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void onClick(Activity activity, View view) {
    }

    public void addSearchHistory(Activity activity) {
    }

    /**
     * Answers the public field, so setting viewType directly changes what this reports.
     */
    protected int getViewType() {
        return viewType;
    }

    public enum ModelType {
        Friend, Contact, Mobile
    }

    public interface UserClickListener {
        void onUserClick(long uid);
    }
}
