/*
 * Remote service whose one call creates a red-packet set and the order that pays for it, and
 * answers through the callback.
 */
package com.alibaba.android.dingtalk.redpackets.idl.service;

import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;

import java.util.List;

import unnamed.ServiceCallback;

/** RPC: creates a packet set and the order that pays for it. */
public interface RedEnvelopSendIService {
    /**
     * The parameters mirror fields of RedPacketsClusterObject, but ext is plain text here.
     */
    void generateCluster(long sender, String sessionId, String amount, int size, List<Long> receivers, int type, String cid,
                         String congratulations, long oid, String remark, long pickPlanTime, String ext,
                         ServiceCallback<RedPacketsClusterObject> callback);
}
