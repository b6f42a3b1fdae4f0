/*
 * Plain push data; every field is boxed, so each can be null and must be checked before unboxing.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/** Push: the conference server met an error; level 1 is a notice, level 2 ends the conference. */
public final class ConfErrorPushModle {
    public Long conferenceId;
    public String action;
    public String cause;
    public Integer level;
    public Long callerId;
}
