/*
 * Plain serializable node; serializing one also writes every node reachable through
 * masterNodeList, and NodeType names the two kinds of node, DEPT and EMPLOYEE.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A node of an organisation tree: a department, or an employee with the managers above. */
public class OrgNodeItemObject implements Serializable {
    public UserProfileObject userProfileObject;
    public List<OrgNodeItemObject> masterNodeList;
    public NodeType nodeType;
    public OrgEmployeeObject employeeObject;
    public OrgDeptObject deptObject;

    public enum NodeType {
        DEPT, EMPLOYEE
    }
    public String nodeName;
}
