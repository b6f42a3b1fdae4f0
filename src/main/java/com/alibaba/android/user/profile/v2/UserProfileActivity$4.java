/*
 * Global-layout listener that fits the profile header. Until the activity's isLayoutAdjusted flag
 * is set, it stretches a spacer view so its bottom lines up with the content view's bottom. On
 * every layout pass it recomputes scrollOffset and maxScrollY from the measured heights and the
 * theme's action bar height.
 */
package com.alibaba.android.user.profile.v2;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.alibaba.Disappear;

final class UserProfileActivity$4 implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserProfileActivity activity;
    final View val$spacerView;

    UserProfileActivity$4(UserProfileActivity userProfileActivity, View view) {
        this.activity = userProfileActivity;
        this.val$spacerView = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onGlobalLayout() {
        if (!this.activity.isLayoutAdjusted) {
            Rect rect = new Rect();
            this.activity.contentView.getGlobalVisibleRect(rect);
            int bottom = rect.bottom;
            rect = new Rect();
            this.val$spacerView.getGlobalVisibleRect(rect);
            int spacerBottom = rect.bottom;
            // Zero or negative bottoms skip the adjustment. Otherwise, with a content bottom of
            // 1800 and a spacer bottom of 1500, the spacer grows by 300.
            if (spacerBottom > 0 && bottom > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.val$spacerView.getLayoutParams();
                layoutParams.height += bottom - spacerBottom;
                this.val$spacerView.setLayoutParams(layoutParams);
                UserProfileActivity.adjustLayout(this.activity);
            }
        }
        // With content 1920 tall and a title 400 tall, scrollOffset is 1520; an action bar of 168
        // then gives maxScrollY = 168 - 1520 = -1352.
        this.activity.scrollOffset = this.activity.contentView.getMeasuredHeight() - this.activity.titleView.getMeasuredHeight();
        // The action bar height is resolved from the theme once and cached on the activity.
        int actionBarHeight;
        // A cached value of 0 counts as unresolved, so the theme lookup repeats on each pass if it
        // resolves to 0.
        if (this.activity.actionBarHeight != 0) {
            actionBarHeight = this.activity.actionBarHeight;
        } else {
            this.activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, this.activity.typedValue, true);
            this.activity.actionBarHeight = TypedValue.complexToDimensionPixelSize(this.activity.typedValue.data, this.activity.getResources().getDisplayMetrics());
            actionBarHeight = this.activity.actionBarHeight;
        }
        this.activity.maxScrollY = actionBarHeight - this.activity.scrollOffset;
    }
}
