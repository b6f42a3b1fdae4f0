/*
 * This listener handles a jump to one message, such as the target of the unread tip. Unlike
 * ChatMsgActivity$94, finishing a load does no unread or anchor work. Locating the message scrolls
 * to it and removes the tip, and every load ends the pull-to-refresh.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

import unnamed.MessageListController;
import unnamed.ToastUtils;

/**
 * A jump to a message (the unread tip's): the page around it is shown and scrolled to it, and the
 * tip goes.
 */
final class ChatMsgActivity$95 implements MessageListController.Listener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$95(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onLoaded(final int kind, final Object data) {
    }

    @Override
    public final void onDataChanged(final int kind, final Object data, final boolean hasOlder) {
    }

    @Override
    public final void onError(final int kind, final String code, final String reason, final Object data) {
        ToastUtils.showError(code, reason);
    }

    @Override
    public final void onEmpty(final int kind, final Object data) {
    }

    @Override
    public final void onLocated(final int kind, final int position, final Object data) {
        this.activity.listView.scrollToPosition(position, 0, false, true);
        // Besides hiding the tip, this marks the pending tracker finished, so the tip no longer
        // depends on the target scrolling into view.
        this.activity.hideUnreadTip();
    }

    @Override
    public final void onFinish(final int kind, final Object data) {
        // Ends the pull-to-refresh so that a new pull can start, as it does after an ordinary page
        // load.
        this.activity.onLoadFinished();
    }
}
