/*
 * Plain serializable flag holder; a new object starts with canBeSentMsg false.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** What the viewer may do with a user. */
public class UserPermissionObject implements Serializable {
    public boolean canBeSentMsg;
}
