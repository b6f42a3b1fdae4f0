/*
 * Plain push data; every field is boxed or a string, so any can be null.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

/** Push: a conference changed (a member joined or left, it ended, ...). */
public final class ConfChangedModel {
    public Long conferenceId;
    public Long hostess;
    public String action;
    public String cause;
}
