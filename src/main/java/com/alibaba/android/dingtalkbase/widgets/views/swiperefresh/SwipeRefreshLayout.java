/*
 * Pull-to-refresh works from two touch callbacks that share downY and pulling.
 * onInterceptTouchEvent records where a gesture starts, then takes over the gesture once the
 * finger has moved down past the touch slop while the child is at its top. onTouchEvent fires the
 * listener on release if the pull was long enough. While refreshing is true no new pull starts, so
 * the owner must call setRefreshing(false) when the load ends.
 */
package com.alibaba.android.dingtalkbase.widgets.views.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh around one scrolling child: pulling down while the child is at its top by more
 * than a quarter of this view's height asks the listener to refresh.
 */
public class SwipeRefreshLayout extends FrameLayout {
    /** The refresh listener. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener listener;
    /**
     * The platform's minimum movement, in pixels, before a move counts as a drag rather than a
     * tap.
     */
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    /**
     * Set by a successful pull; cleared only through setRefreshing.
     */
    private boolean refreshing;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    private boolean childAtTop() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        // Looks one level down, so a wrapper holding the scrolling view is checked through its
        // first child.
        if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 0) {
            child = ((ViewGroup) child).getChildAt(0);
        }
        // With no child, or one that can't scroll further up, the pull may start.
        return child == null || !child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // A new gesture starts unclaimed, whatever the last one ended as.
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && event.getY() - downY > touchSlop && childAtTop()) {
            pulling = true;
        }
        // Returning true steals the rest of the gesture from the child and sends it to
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pulling) {
            pulling = false;
            // For an 800-pixel-high view, the finger must end more than 200 pixels below where it
            // went down.
            if (event.getY() - downY > getHeight() / 4f && listener != null) {
                refreshing = true;
                listener.onRefresh();
            }
        }
        return pulling || super.onTouchEvent(event);
    }
}
