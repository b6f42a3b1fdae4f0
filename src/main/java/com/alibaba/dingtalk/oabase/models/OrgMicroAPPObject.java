package com.alibaba.dingtalk.oabase.models;

/** A micro app an organisation offers. */
public class OrgMicroAPPObject {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
