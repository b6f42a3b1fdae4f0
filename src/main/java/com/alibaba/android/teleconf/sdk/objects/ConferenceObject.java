/*
 * Converts between the wire model, whose fields are boxed and may be null, and a local object with
 * primitive ids and a member list that is never null. Both directions copy the member list, so the
 * two objects never share it.
 */
package com.alibaba.android.teleconf.sdk.objects;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import java.util.ArrayList;
import java.util.List;

/** A conference the user is in: its id, host, title and members. */
public final class ConferenceObject {
    public long conferenceId;
    public long hostUid;
    public String title;
    public List<Long> memberUids = new ArrayList<Long>();

    public static ConferenceObject fromIDLModel(ConferenceModel model) {
        if (model == null) {
            // A null model gives null, not an empty conference.
            return null;
        }
        ConferenceObject conference = new ConferenceObject();
        // Missing ids become 0.
        conference.conferenceId = model.conferenceId == null ? 0L : model.conferenceId;
        conference.hostUid = model.hostUid == null ? 0L : model.hostUid;
        conference.title = model.title;
        if (model.memberUids != null) {
            // Members are copied, so later changes to the model's list do not reach this object.
            conference.memberUids.addAll(model.memberUids);
        }
        return conference;
    }

    public ConferenceModel toIDLModel() {
        ConferenceModel model = new ConferenceModel();
        model.conferenceId = conferenceId;
        model.hostUid = hostUid;
        model.title = title;
        model.memberUids = new ArrayList<Long>(memberUids);
        return model;
    }
}
