package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import unnamed.ServiceCallback;

/** RPC: conferences of the signed-in user. */
public interface ConfIService {
    /** Creates a conference hosted by the signed-in user with the members; answers it with its id. */
    void create(ConferenceModel conference, ServiceCallback<ConferenceModel> callback);

    /** Ends the conference for everyone; only its host may. */
    void end(Long conferenceId, ServiceCallback<ConfOperationModel> callback);

    /** The signed-in user leaves the conference. */
    void leave(Long conferenceId, ServiceCallback<ConfOperationModel> callback);
}
