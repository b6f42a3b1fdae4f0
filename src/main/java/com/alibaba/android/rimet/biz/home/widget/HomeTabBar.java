/*
 * Keeps each tab's original text as the TextView's tag and rebuilds the badged text from that tag,
 * so badges replace each other instead of piling up. Tabs are read through short-lived Tab
 * wrappers made on demand by getTab.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The home screen's bottom tab bar; each child TextView is a tab. */
public class HomeTabBar extends LinearLayout {
    public HomeTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab getTab(int index) {
        // Makes a new wrapper on each call; the child at index must be a TextView, or the cast
        // fails.
        return new Tab((TextView) getChildAt(index));
    }

    /** One tab: its label with a badge, a count or a dot. */
    public static final class Tab {
        public final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        /** Shows the count when there is one, else a dot when dot is set, else the bare label. */
        public void updateBadge(int kind, int count, int dot) {
            String label = String.valueOf(view.getTag());
            // A count wins over a dot. Tag Chat with count 2 shows Chat 2; count 0 and dot 1 shows
            // Chat, a space and a bullet; both 0 show Chat.
            view.setText(count > 0 ? label + " " + count : dot > 0 ? label + " \u2022" : label);
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only untagged TextViews are tagged, so a tag set beforehand is kept as the label;
        // children inflated from XML also pass through here.
        if (child instanceof TextView && child.getTag() == null) {
            child.setTag(((TextView) child).getText());
        }
    }
}
