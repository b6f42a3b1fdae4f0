/*
 * Mutable data holder for a micro app; appType stays MicroAppTypeNormal until it is set.
 */
package com.alibaba.dingtalk.oabase.models;

/** A micro app of an organisation: its agent id, name, type and home page. */
public class MicroAPPObject {
    public long agent;
    public String name;
    public MicroAppType appType = MicroAppType.MicroAppTypeNormal;
    public String homepageUrl;
}
