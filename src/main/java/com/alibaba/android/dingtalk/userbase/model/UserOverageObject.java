/*
 * Plain serializable holder of one integer level; no level codes are defined here.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** The user's rights level when the plan's quota is passed. */
public class UserOverageObject implements Serializable {
    public int userRightsLevel;
}
