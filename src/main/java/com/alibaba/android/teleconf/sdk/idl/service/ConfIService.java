package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;

import unnamed.OperationResult;
import unnamed.RequestManager;
import unnamed.ServiceCallback;

/** RPC: conferences of the signed-in user. */
public interface ConfIService {
    /** Creates a conference hosted by the signed-in user with the members; answers it with its id. */
    void create(ConferenceModel conference, ServiceCallback<ConferenceModel> callback);

    /** Ends the conference for everyone; only its host may. */
    void end(Long conferenceId, ServiceCallback<ConfOperationModel> callback);

    /** The signed-in user leaves the conference. */
    void leave(Long conferenceId, ServiceCallback<ConfOperationModel> callback);

    /** The host mutes or unmutes a member of the conference. */
    void mute(Long conferenceId, Long uid, Boolean mute, RequestManager.ResultCallback<OperationResult> callback);

    /** The host shows a member to everyone in the conference. */
    void indicate(Long conferenceId, Long uid, RequestManager.ResultCallback<OperationResult> callback);

    /** The id of the conference the signed-in user hosts or is a member of; empty when none. */
    void current(ServiceCallback<String> callback);
}
