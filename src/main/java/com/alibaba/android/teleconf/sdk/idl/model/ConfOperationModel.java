/*
 * Plain reply data; both fields can be null.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/** The server's answer to an operation on a conference. */
public final class ConfOperationModel {
    public Long conferenceId;
    public String action;
}
