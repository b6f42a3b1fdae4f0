package com.alibaba.android.dingtalk.redpackets.idl.service;

import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopGoodTimeObject;

import unnamed.ServiceCallback;

/** RPC: what the red-packet server knows about packet sets. */
public interface RedEnvelopQueryIService {
    /** A good send time for a lucky-time packet set. */
    void calGoodTime(ServiceCallback<RedEnvelopGoodTimeObject> callback);

    /** Whether the packet set of this order has been paid. */
    void queryResult(String businessId, ServiceCallback<AcquireResultObject> callback);
}
