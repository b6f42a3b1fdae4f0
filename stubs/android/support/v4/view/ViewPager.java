/*
 * Stand-in for the support library's ViewPager: a frame that shows one of its child pages at a
 * time and tells its listener which page is selected (no swipe animation).
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private int currentItem;
    private OnPageChangeListener listener;

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Pages are child views, and an unchanged page still notifies the listener; the real pager
     * uses an adapter and does not notify then.
     */
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        currentItem = item;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == item ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            listener.onPageSelected(item);
        }
    }
}
