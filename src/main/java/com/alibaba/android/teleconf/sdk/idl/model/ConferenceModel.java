/*
 * Wire form of a conference; ConferenceObject converts it to and from primitive ids.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

/** A conference as the conference server keeps it. */
public final class ConferenceModel {
    public Long conferenceId;
    public Long hostUid;
    public String title;
    public List<Long> memberUids;
}
