package com.alibaba.android.search.utils;

/** Helpers of the search screens. */
public final class SearchUtils {
    private SearchUtils() {
    }

    /** The id of the one-to-one conversation of two users: the smaller uid first, "5:9". */
    public static String buildConversationId(long uid, long otherUid) {
        return Math.min(uid, otherUid) + ":" + Math.max(uid, otherUid);
    }
}
