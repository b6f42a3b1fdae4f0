/*
 * Wraps a ListView without dividers in a FrameLayout and listens to its scrolling itself, passing
 * each scroll callback on to the listener set through setOnScrollListener. Message positions
 * exclude header rows; scrollToPosition and getItemView add getHeaderViewsCount to turn a position
 * into a list row. A touch scroll that comes to rest with row 0 showing calls onLoadPrevious,
 * entering bottom mode posts onLoadNext, and ImageLoader is paused during flings.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import unnamed.ImageLoader;

/**
 * The chat's message list. Scrolling up to the first row asks for older messages; bottom mode
 * (the last row shown while newer messages exist) asks for newer ones. Images wait while the
 * list flings.
 */
public final class ChatMsgListView extends FrameLayout implements AbsListView.OnScrollListener {
    public interface OnLoadListener {
        void onLoadPrevious();

        void onLoadNext();
    }

    private final ListView listView;
    private OnLoadListener loadListener;
    /**
     * Gets every scroll event after this view has handled it; the ListView's own listener stays
     * this view.
     */
    private AbsListView.OnScrollListener scrollListener;
    private boolean bottomMode;
    /**
     * Set by a touch scroll and cleared at the next idle state, so only a scroll the user began,
     * including its fling, can ask for older messages when it stops.
     */
    private boolean userScrolled;
    /**
     * The last deferred scroll; it is removed before a new one is posted, so an older request
     * cannot run after a newer one.
     */
    private Runnable pendingScroll;

    public ChatMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setOnScrollListener(this);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /** Entering bottom mode asks for the newer messages (after the scroll or layout that entered it). */
    public void setBottomMode(boolean bottomMode) {
        // Only a change from false to true asks for newer messages; calling it again while already
        // in bottom mode asks nothing.
        boolean entered = bottomMode && !this.bottomMode;
        this.bottomMode = bottomMode;
        if (entered && loadListener != null) {
            post(loadListener::onLoadNext);
        }
    }

    /**
     * Shows the row of a message position offset pixels below the top; smooth scrolls there when
     * it is near. resetBottomMode leaves bottom mode without asking for newer messages.
     */
    public void scrollToPosition(int position, int offset, boolean smooth, boolean resetBottomMode) {
        if (resetBottomMode) {
            bottomMode = false;
        }
        // Example: with one header view, message position 5 is list row 6.
        int row = position + listView.getHeaderViewsCount();
        int first = listView.getFirstVisiblePosition();
        // Smooth scrolling is used only when the target lies within one screenful of rows from the
        // first visible one. Example: with 10 children shown and row 20 first, row 28 scrolls
        // smoothly and row 40 jumps.
        if (smooth && Math.abs(row - first) <= listView.getChildCount()) {
            listView.smoothScrollToPositionFromTop(row, offset);
        } else {
            // at once, so that the next layout shows the row and not the old place (where bottom
            // mode could start); again after that layout, which puts a list that had no rows at
            // its top; the last asked wins
            listView.removeCallbacks(pendingScroll);
            pendingScroll = () -> {
                // A row beyond the list's current count is skipped rather than selected.
                if (row < listView.getCount()) {
                    listView.setSelectionFromTop(row, offset);
                }
            };
            pendingScroll.run();
            listView.post(pendingScroll);
        }
    }

    /** The row view of a message position while it is on screen, else null. */
    public View getItemView(int position) {
        int index = position + listView.getHeaderViewsCount() - listView.getFirstVisiblePosition();
        // The index counts from the first visible child. Example: first visible row 4 and no
        // headers make position 6 child 2; positions off screen give null.
        return index >= 0 && index < listView.getChildCount() ? listView.getChildAt(index) : null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Image loading resumes on every state other than fling.
        ImageLoader.getInstance().setPaused(state == SCROLL_STATE_FLING);
        if (state == SCROLL_STATE_TOUCH_SCROLL) {
            userScrolled = true;
        } else if (state == SCROLL_STATE_IDLE && userScrolled) {
            userScrolled = false;
            // Asks whenever row 0 is at least partly visible, not only when the list's top edge is
            // reached.
            if (listView.getFirstVisiblePosition() == 0 && loadListener != null) {
                loadListener.onLoadPrevious();
            }
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, first, visible, total);
        }
    }
}
