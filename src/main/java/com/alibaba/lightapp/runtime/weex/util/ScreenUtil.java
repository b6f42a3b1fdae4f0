/*
 * Static helpers that read pixel sizes from the given context's resources: the current display
 * width and height, and the toolbar height dimension.
 */
package com.alibaba.lightapp.runtime.weex.util;

import android.content.Context;

import unnamed.R;

/** Screen sizes in pixels for laying out Weex pages. */
public final class ScreenUtil {
    private ScreenUtil() {
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getCustomizedToolbarHeight(Context context) {
        // getDimensionPixelSize converts the dimension to a whole number of pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.dt_lightapp_toolbar_height);
    }
}
