/*
 * Keeps the chat list's bottom mode in step with scrolling and nudges a pending tracker forward.
 * On each scroll callback it compares the last visible list position with the last adapter row,
 * counting header and footer views. Bottom mode turns on only when that row is showing, the
 * adapter reports hasMore, and the last child fits inside the list's height. It also calls
 * dispatch on the activity's PendingTracker while that tracker is unfinished and has a target.
 */
package com.alibaba.android.dingtalkim.activities;

import android.view.View;
import android.widget.AbsListView;

import com.alibaba.Disappear;

final class ChatMsgActivity$66 implements AbsListView.OnScrollListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$66(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
    }
    
    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        if (this.activity.messageAdapter != null && this.activity.messageAdapter.getMessages() != null && this.activity.messageAdapter.getMessages().size() > 0 && this.activity.chatListView != null && this.activity.chatListView.getListView() != null) {
            // The last row index counts messages plus headers plus footers, minus one. For
            // example, 20 messages, 1 header and 1 footer give index 21.
            if (this.activity.chatListView.getListView().getLastVisiblePosition() == this.activity.messageAdapter.getMessages().size() + this.activity.chatListView.getListView().getHeaderViewsCount() + this.activity.chatListView.getListView().getFooterViewsCount() - 1 && this.activity.messageAdapter.hasMore) {
                final View child = this.activity.chatListView.getListView().getChildAt(this.activity.chatListView.getListView().getChildCount() - 1);
                // A missing last child, or one whose bottom passes the list height, counts as not
                // at the bottom.
                if (child == null || child.getBottom() > this.activity.chatListView.getHeight()) {
                    this.activity.chatListView.setBottomMode(false);
                }
                else {
                    this.activity.chatListView.setBottomMode(true);
                }
            }
            else {
                this.activity.chatListView.setBottomMode(false);
            }
        }
        // This runs on every scroll callback, even when the adapter checks above failed.
        if (this.activity.pendingTracker != null) {
            final ChatMsgActivity.PendingTracker tracker = this.activity.pendingTracker;
            if (!tracker.finished && tracker.target != null) {
                tracker.dispatch();
            }
        }
    }
}
