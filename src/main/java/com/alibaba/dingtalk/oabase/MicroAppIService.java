/*
 * Declares async calls that list an organisation's micro apps and count unread items; results and
 * errors come back through ServiceCallback.
 */
package com.alibaba.dingtalk.oabase;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.OrgMicroAPPObject;

import java.util.List;

import unnamed.ServiceCallback;

/** The micro-app RPC: the apps an organisation offers in its groups' settings and to its members, and their unread items. */
public interface MicroAppIService {
    void listSettingApps(long orgId, ServiceCallback<List<MicroAPPObject>> callback);

    /** The signed-in user's unread items in the organisation's micro apps; orgId 0 adds up all. */
    void getUnreadCount(long orgId, ServiceCallback<Integer> callback);

    void listOrgApps(long orgId, ServiceCallback<List<OrgMicroAPPObject>> callback);
}
