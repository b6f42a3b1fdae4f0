/*
 * Thin CheckBox subclass with only the XML-inflation constructor, so it is built from layouts
 * rather than in code.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/** A list cell the user checks or unchecks, with its label. */
public class CheckableCell extends CheckBox {
    public CheckableCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
