package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A node of an organisation tree: an employee with the managers above. */
public class OrgNodeItemObject implements Serializable {
    public UserProfileObject userProfileObject;
    public List<OrgNodeItemObject> masterNodeList;
    public String nodeName;
}
