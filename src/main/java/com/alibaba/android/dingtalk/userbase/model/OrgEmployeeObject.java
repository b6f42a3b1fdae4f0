/*
 * Serializable employee record that ties a uid to one organisation, with the name, title and staff
 * id used there.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A user's record as an employee of one organisation. */
public class OrgEmployeeObject implements Serializable {
    public long uid;
    public long orgId;
    public String orgName;
    /**
     * A text id, unlike the numeric uid.
     */
    public String orgStaffId;
    public String orgUserName;
    public String orgTitle;
    /** The department the employee belongs to (0: the organisation's root). */
    public long deptId;
}
