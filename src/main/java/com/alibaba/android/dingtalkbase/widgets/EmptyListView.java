/*
 * FrameLayout that stacks a full-size ListView and a centred TextView, with the TextView
 * registered as the list's empty view.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/** A list that shows an image and a text in its place while it has no rows. */
public class EmptyListView extends FrameLayout {
    private final ListView listView;
    private final TextView emptyView;

    public EmptyListView(Context context) {
        super(context);
        listView = new ListView(context);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added second, so it draws on top of the list whenever both are visible.
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The ListView then shows the text and hides itself while its adapter is null or empty.
        listView.setEmptyView(emptyView);
    }

    public ListView getListView() {
        return listView;
    }

    public void setEmptyImageResource(int resId) {
        // Puts the image above the text; a resId of 0 removes it.
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setEmptyTextContent(int resId) {
        emptyView.setText(resId);
    }
}
