/*
 * Serializable record of one organisation: numeric id, name and corpId.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A certified organisation a user belongs to. */
public class AuthOrgObject implements Serializable {
    public long orgId;
    public String orgName;
    public String corpId;
}
