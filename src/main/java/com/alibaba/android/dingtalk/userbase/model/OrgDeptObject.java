/*
 * Serializable department record; parentId points to another department within the same orgId.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A department of an organisation; the root department has id 0. */
public class OrgDeptObject implements Serializable {
    public long deptId;
    public long parentId;
    public long orgId;
    public String deptName;
}
