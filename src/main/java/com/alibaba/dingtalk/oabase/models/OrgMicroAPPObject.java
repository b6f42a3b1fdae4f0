/*
 * Micro app whose toString gives only its name, for display.
 */
package com.alibaba.dingtalk.oabase.models;

/** A micro app an organisation offers. */
public class OrgMicroAPPObject extends MicroAPPObject {
    @Override
    public String toString() {
        return name;
    }
}
