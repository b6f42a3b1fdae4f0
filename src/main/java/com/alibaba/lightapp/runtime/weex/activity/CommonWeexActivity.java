/*
 * Hosts a Weex page in an activity. onCreate inflates the layout, creates a WeexButler, attaches
 * its view to the container and loads the page from the intent's "url" extra. Each lifecycle
 * callback is forwarded to the butler: start and resume after the super call, and pause, stop and
 * destroy before it.
 */
package com.alibaba.lightapp.runtime.weex.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.lightapp.runtime.weex.WeexButler;
import com.alibaba.lightapp.runtime.weex.util.ScreenUtil;

import unnamed.R;

public class CommonWeexActivity extends DingtalkBaseActivity {

    private WeexButler mWXButler;

    public CommonWeexActivity() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_weex);
        setStatusBarTint();
        // The butler must be created and handleCreate called before getView, since the view is
        // added to the container right after.
        mWXButler = new WeexButler(this);
        mWXButler.handleCreate();
        ViewGroup viewGroup = findViewById(R.id.container);
        // If the layout has no container, the page is still loaded but its view is never attached.
        if (viewGroup != null) {
            viewGroup.addView(mWXButler.getView());
        }

        loadUrl();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mWXButler.handleStart();
    }

    @Override
    protected void onStop() {
        mWXButler.handleStop();
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWXButler.handleResume();
    }

    @Override
    protected void onPause() {
        mWXButler.handlePause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mWXButler.handleDestroy();
        // Clearing the field after destroy is what the null check in loadUrl relies on.
        mWXButler = null;
        super.onDestroy();
    }


    private void loadUrl() {
        String url = getIntent().getStringExtra("url");
        int width = ScreenUtil.getDisplayWidth(this);
        // The page gets the area below the toolbar; for example, a 1920 px tall display with a 144
        // px toolbar yields a height of 1776.
        int height = ScreenUtil.getDisplayHeight(this) - ScreenUtil.getCustomizedToolbarHeight(this);
        if (mWXButler != null) {
            mWXButler.loadUrl(url, width, height);
        }
    }
}
