/*
 * Data holder whose mBeValid flag gates business calls in TelConfInterface.
 */
package com.alibaba.dingtalk.telebase.models;

/** The organisation's service phone number, when it has a valid one. */
public class TelBizNumInfo {
    public boolean mBeValid;
}
