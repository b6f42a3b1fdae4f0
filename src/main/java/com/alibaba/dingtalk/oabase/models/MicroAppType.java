/*
 * Two kinds of micro app; the first is MicroAPPObject's default.
 */
package com.alibaba.dingtalk.oabase.models;

/** What kind of micro app: an ordinary one, or the cloud drive. */
public enum MicroAppType {
    MicroAppTypeNormal, MicroAppTypeYunPan
}
