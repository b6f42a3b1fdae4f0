/*
 * Serializable; OrgEmployeeExtensionObject holds one in orgDetail for each organisation.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** What the user may do in an organisation, and its logo. */
public class OrgDetailObject implements Serializable {
    public int authLevel;
    public boolean leavePermission;
    public boolean managePermission;
    public String logoMediaId;
}
