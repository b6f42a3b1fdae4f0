/*
 * Serializable per-organisation view of the user that ContactInterface.getOrgEmployeeExtension
 * returns for an orgId, grouping its nodes, details, labels and custom fields.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** The user as an employee of one organisation. */
public class OrgEmployeeExtensionObject implements Serializable {
    public long orgId;
    public String orgName;
    public List<OrgNodeItemObject> nodeItemObjectList;
    public OrgDetailObject orgDetail;
    /**
     * LabelObject is also Parcelable, so labels can go into intents.
     */
    public List<LabelObject> labels;
    /** The manager's uid and staff id in this organisation; 0 when there is none. */
    public long masterUid;
    public String orgMasterStaffId;
    public String orgEmail;
    /** The organisation's own fields on the employee (extra phone numbers, links). */
    public List<OrgExtPropertyObject> extPropertyList;
}
