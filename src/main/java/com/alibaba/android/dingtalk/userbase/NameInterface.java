/*
 * Finds a display name for a uid through up to two IM lookups: the conversation's group nicknames
 * first when asked, then the user. The signed-in user's own alias skips the second lookup without
 * any request. NameCallback carries the uid and the callback between the stages. Every outcome
 * becomes one onSuccess call on the caller's callback, with a TextResult whose flag is false only
 * when a lookup reports an error.
 */
package com.alibaba.android.dingtalk.userbase;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;

import java.util.Collections;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ConversationServiceImpl;
import unnamed.TextResult;

/** Looks up the name a user is shown by. */
public final class NameInterface {
    private static final NameInterface INSTANCE = new NameInterface();

    private NameInterface() {
    }

    public static NameInterface getInstance() {
        return INSTANCE;
    }

    /**
     * The name of a user. With GROUP_NICK it is the user's nickname in the conversation's group when
     * one is set; otherwise the signed-in user's own profile name, or for another user the alias
     * the IM server keeps; the uid when no name is known. The organisation does not change it here.
     */
    public void fetchName(String conversationId, long orgId, long uid, DingtalkBaseConsts.NAME_SCHEME scheme, Callback<TextResult> callback) {
        // An empty conversationId skips the group stage even when the scheme is GROUP_NICK.
        if (scheme == DingtalkBaseConsts.NAME_SCHEME.GROUP_NICK && !TextUtils.isEmpty(conversationId)) {
            ((ConversationServiceImpl) IMEngine.getIMService(ConversationService.class)).listGroupNicks(conversationId, Collections.singletonList(uid), new NameCallback<>(uid, callback, true));
        } else {
            fetchUserName(uid, callback);
        }
    }

    private static void fetchUserName(long uid, Callback<TextResult> callback) {
        UserProfileExtensionObject me = AccountManager.getInstance().getCurrentUser();
        // Answered at once, before fetchName returns, when the uid is the signed-in user and that
        // user has an alias.
        if (me != null && me.uid == uid && !TextUtils.isEmpty(me.alias)) {
            callback.onSuccess(new TextResult(true, me.alias));
        } else {
            IMEngine.getIMService(UserService.class).listUsers(new NameCallback<>(uid, callback, false), Collections.singletonList(uid));
        }
    }

    /** Takes the name from the first group nickname or user answered; without one, the next source. */
    private static final class NameCallback<T> implements Callback<List<T>> {
        private final long uid;
        private final Callback<TextResult> callback;
        /**
         * True for the group-nick stage, where an empty answer falls through to fetchUserName
         * instead of ending the lookup.
         */
        private final boolean nicks;

        NameCallback(long uid, Callback<TextResult> callback, boolean nicks) {
            this.uid = uid;
            this.callback = callback;
            this.nicks = nicks;
        }

        @Override
        public void onSuccess(List<T> found) {
            // Only the first item counts; one uid is asked for, so at most one item is expected.
            Object first = found == null || found.isEmpty() ? null : found.get(0);
            String name = first instanceof GroupNickObject ? ((GroupNickObject) first).getGroupNick() : first instanceof User ? ((User) first).alias() : null;
            if (!TextUtils.isEmpty(name)) {
                callback.onSuccess(new TextResult(true, name));
            } else if (nicks) {
                fetchUserName(uid, callback);
            } else {
                // The IM server gave no alias, so for example uid 1001 comes back as the text
                // "1001".
                callback.onSuccess(new TextResult(true, String.valueOf(uid)));
            }
        }

        @Override
        public void onException(String code, String reason) {
            // An error ends the lookup even in the nick stage, with no fallback to the user
            // lookup.
            callback.onSuccess(new TextResult(false, null));
        }

        @Override
        public void onProgress(List<T> data, int progress) {
        }
    }
}
