/*
 * Asynchronous calls on a group's announcement, keyed by conversation id; every answer arrives
 * through a ServiceCallback, not as a return value.
 */
package com.alibaba.android.dingtalkim.models.idl.service;

import unnamed.GroupAnnounceModel;
import unnamed.GroupAnnounceSendModel;
import unnamed.GroupAnnounceSendResult;
import unnamed.ServiceCallback;

/** The group announcement RPC: one announcement per group, read, set and removed by its members. */
public interface GroupAnnounceIService {
    /** The group's announcement, or null when it has none. */
    void getGroupAnnounce(String cid, ServiceCallback<GroupAnnounceModel> callback);

    /**
     * Sets the announcement described in the request; the callback gets the send result.
     */
    void sendOrUpdateGroupAnnounce(GroupAnnounceSendModel request, ServiceCallback<GroupAnnounceSendResult> callback);

    void deleteGroupAnnounce(String cid, ServiceCallback<Void> callback);
}
