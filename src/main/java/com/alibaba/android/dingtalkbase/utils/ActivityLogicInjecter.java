/*
 * Being Serializable lets an implementation travel in an intent extra; every field it holds must
 * be serializable too.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;

import java.io.Serializable;

/**
 * Logic that one screen hands to another in its intent, to run there on the other screen's
 * activity (for example a check before a pick is accepted).
 */
public interface ActivityLogicInjecter extends Serializable {
    void doLogic(Activity activity, Object[] params);

    void onDestroy();
}
