package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** The user as an employee of one organisation. */
public class OrgEmployeeExtensionObject implements Serializable {
    public long orgId;
    public String orgName;
    public List<OrgNodeItemObject> nodeItemObjectList;
    public OrgDetailObject orgDetail;
}
