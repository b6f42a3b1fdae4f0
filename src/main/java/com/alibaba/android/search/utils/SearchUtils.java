/*
 * Two stateless helpers. One builds a key for a pair of uids that does not depend on their order;
 * the other binds a search result's avatar through the shared image artifact.
 */
package com.alibaba.android.search.utils;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.search.SearchUserIconObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

/** Helpers of the search screens. */
public final class SearchUtils {
    private SearchUtils() {
    }

    /** The id of the one-to-one conversation of two users: the smaller uid first, "5:9". */
    public static String buildConversationId(long uid, long otherUid) {
        // Either argument order gives the same id: (9, 5) and (5, 9) both give 5:9.
        return Math.min(uid, otherUid) + ":" + Math.max(uid, otherUid);
    }

    /**
     * Shows the result's avatar: the picture of its media id, else a placeholder described by the
     * name's icon text.
     */
    public static void loadAvatar(AvatarImageView view, SearchUserIconObject icon, AbsListView listView) {
        String url = null;
        // An empty media id, or one the manager cannot convert, leaves the url null. The loader is
        // called either way, and the description is always the nick.
        if (!TextUtils.isEmpty(icon.mediaId)) {
            try {
                url = MediaIdManager.transferToHttpUrl(icon.mediaId);
            } catch (MediaIdEncodingException e) {
                url = null;
            }
        }
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(view, url, listView);
        view.setContentDescription(icon.nick);
    }
}
