/*
 * A frame layout that adds no behaviour of its own and offers only the constructor taking a
 * context.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The place an ad slot shows its ad in; empty while the slot has none. */
public class AdsView extends FrameLayout {
    public AdsView(Context context) {
        super(context);
    }
}
