package com.alibaba.dingtalk.oabase.models;

/** A micro app of an organisation's work tab. */
public class MicroAPPObject {
    public long agentId;
    public String name;
    public MicroAppType appType = MicroAppType.MicroAppTypeNormal;
}
