/*
 * Asynchronous RPC contract: no method returns a value, and every answer or failure arrives
 * through the ServiceCallback. The list calls page by offset with a size or count, while CRM
 * customers page by a cursor string instead. Organisation nodes can be browsed by key and keyType
 * or searched by keyword within one organisation.
 */
package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.model.IndustryCategoryObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject;
import com.alibaba.android.user.crm.model.CrmCustomerPage;

import java.util.List;

import unnamed.OrgConversation;
import unnamed.ServiceCallback;

/** RPC: organisations (structure, employees, group conversations, CRM) and contact data. */
public interface ContactIService {
    /** The cloud-space id of an owner's business item; the same item always gets the same id. */
    void generateCSpaceIdAndConsistent(long ownerId, String bizType, String bizId, ServiceCallback<Long> callback);

    /**
     * A page of the organisation's group conversations, chosen by offset and count.
     */
    void getOrgConversations(long orgId, int offset, int count, ServiceCallback<List<OrgConversation>> callback);

    /**
     * A page of the nodes under a department: key is the department id (null or empty: the
     * organisation's root); keyType 0 lists sub-departments then employees, 1 the employees only.
     */
    void getOrgNodes(String key, int keyType, long orgId, int offset, int size, ServiceCallback<OrgNodeItemWrapperObject> callback);

    /** Departments and employees of an organisation whose name holds the keyword. */
    void searchOrgNodes(String keyword, long orgId, int offset, int size, ServiceCallback<OrgNodeItemWrapperObject> callback);

    /** The employee records of the given users in an organisation (orgId 0: in any). */
    void getOrgEmployees(long orgId, List<Long> uids, ServiceCallback<List<OrgEmployeeObject>> callback);

    /**
     * Takes no arguments; the whole category list comes back in one answer.
     */
    void getIndustryCategories(ServiceCallback<List<IndustryCategoryObject>> callback);

    /** A page of an organisation's CRM customers, from cursor (null: the first page). */
    void getCrmCustomers(long orgId, String cursor, int size, ServiceCallback<CrmCustomerPage> callback);

    /** Takes a user off the signed-in user's common contacts. */
    void removeCommonContact(long uid, ServiceCallback<Void> callback);
}
