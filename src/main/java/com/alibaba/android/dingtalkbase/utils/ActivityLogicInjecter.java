package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;

import java.io.Serializable;

/** Logic one screen hands to another in its intent, run there with that screen's result. */
public interface ActivityLogicInjecter extends Serializable {
    void doLogic(Activity activity, Object[] params);

    void onDestroy();
}
