/*
 * Shows a fixed label and, when the count is positive, the count in brackets after it; the label
 * is the text the view had when it was constructed.
 */
package com.alibaba.android.rimet.biz.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** An action bar button with a red count of unread items. */
public class HomeActionBarButton extends TextView {
    private CharSequence label;

    public HomeActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setRedCount(int count) {
        // Builds from the saved label, not the current text, so a new call replaces the count:
        // label Chat with 3 shows Chat (3), 0 or less shows Chat.
        setText(count > 0 ? label + " (" + count + ")" : label);
    }
}
