/*
 * This listener handles the page loads that ChatMsgActivity.loadMessages and loadMoreMessages
 * start. The rows themselves are drawn through the controller's observer, so data changes and
 * empty pages need nothing here. After the newest page arrives, the unread and anchor handling is
 * queued. Errors are toasted. A located position is scrolled to, and every load ends the
 * pull-to-refresh.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

import unnamed.MessageListController;
import unnamed.ToastUtils;

/**
 * A page load of the chat: the newest page reads the unread count and the anchor, a located page
 * is scrolled to, errors are shown and the pull-to-refresh ends.
 */
final class ChatMsgActivity$94 implements MessageListController.Listener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$94(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoaded(final int kind, final Object data) {
        // once the page is shown, since a jump may follow
        if (kind == MessageListController.LOAD_LATEST && this.activity.conversation != null) {
            // Posting to the handler lets the page be shown first, so the unread count and anchor
            // jump act on rows that are already on screen.
            this.activity.handler.post(this.activity::onLatestLoaded);
        }
    }

    @Override
    public final void onDataChanged(final int kind, final Object data, final boolean hasOlder) {
    }

    @Override
    public final void onError(final int kind, final String code, final String reason, final Object data) {
        // Errors only show a toast; the list keeps what it had.
        ToastUtils.showError(code, reason);
    }

    @Override
    public final void onEmpty(final int kind, final Object data) {
    }

    @Override
    public final void onLocated(final int kind, final int position, final Object data) {
        this.activity.listView.scrollToPosition(position, 0, false, true);
    }

    @Override
    public final void onFinish(final int kind, final Object data) {
        // This calls setRefreshing(false), which lets SwipeRefreshLayout start a new pull; without
        // it, further pulls would be ignored.
        this.activity.onLoadFinished();
    }
}
