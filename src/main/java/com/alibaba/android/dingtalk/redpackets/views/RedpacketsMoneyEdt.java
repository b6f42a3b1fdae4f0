/*
 * EditText that can also read its own text back as a number.
 */
package com.alibaba.android.dingtalk.redpackets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The amount field of the red-packet forms. */
public class RedpacketsMoneyEdt extends EditText {
    public RedpacketsMoneyEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The amount typed, or 0 when the field holds no number. */
    public double getTextDouble() {
        try {
            // Spaces are trimmed first, so " 8.88 " gives 8.88; empty or non-numeric text throws
            // and ends up as 0.
            return Double.parseDouble(getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
