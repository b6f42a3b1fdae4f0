/*
 * Plain EditText subclass with no behaviour of its own.
 */
package com.alibaba.android.dingtalk.redpackets.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The greeting field of the red-packet forms; its hint is the greeting sent when left blank. */
public class RedpacketsCongsEdt extends EditText {
    /**
     * Layout inflation calls this constructor, so the field can be declared in XML.
     */
    public RedpacketsCongsEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
