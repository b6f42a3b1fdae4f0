/*
 * Stand-in for the conference server: it keeps the conferences created through it, with host,
 * title and members. Only the host ends a conference, mutes or shows a member; a member leaves
 * it. Unknown or ended conferences are refused.
 */
package standin;

import com.alibaba.android.teleconf.sdk.idl.model.ConfOperationModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.service.ConfIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AccountManager;
import unnamed.OperationResult;
import unnamed.RequestManager;
import unnamed.ServiceCallback;

public final class ConfServer implements ConfIService {
    private final Map<Long, ConferenceModel> conferences = new HashMap<>();
    private final Map<Long, Set<Long>> muted = new HashMap<>();
    private long nextId = 1;

    /** Whether the host has muted the member. */
    public synchronized boolean isMuted(long conferenceId, long uid) {
        return muted.getOrDefault(conferenceId, new HashSet<>()).contains(uid);
    }

    /** The conference as the server holds it (a copy); null once ended or unknown. */
    public synchronized ConferenceModel conference(long conferenceId) {
        ConferenceModel kept = conferences.get(conferenceId);
        return kept == null ? null : copy(kept);
    }

    @Override
    public void create(ConferenceModel conference, ServiceCallback<ConferenceModel> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        if (uid == 0L) {
            callback.onException("not_signed_in", "Sign in to start a conference", null);
            return;
        }
        if (conference == null || conference.memberUids == null || conference.memberUids.isEmpty()) {
            callback.onException("no_members", "A conference needs members", null);
            return;
        }
        ConferenceModel kept = copy(conference);
        synchronized (this) {
            kept.conferenceId = nextId++;
            kept.hostUid = uid;
            conferences.put(kept.conferenceId, kept);
        }
        callback.onLoadSuccess(copy(kept));
    }

    @Override
    public void end(Long conferenceId, ServiceCallback<ConfOperationModel> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        String error;
        synchronized (this) {
            ConferenceModel kept = conferenceId == null ? null : conferences.get(conferenceId);
            if (kept == null) {
                error = "conference not found";
            } else if (kept.hostUid != uid) {
                error = "only the host ends a conference";
            } else {
                conferences.remove(conferenceId);
                error = null;
            }
        }
        answer(conferenceId, "end-conference", error, callback);
    }

    @Override
    public void leave(Long conferenceId, ServiceCallback<ConfOperationModel> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        String error;
        synchronized (this) {
            ConferenceModel kept = conferenceId == null ? null : conferences.get(conferenceId);
            if (kept == null || !kept.memberUids.remove(uid)) {
                error = "not in this conference";
            } else {
                error = null;
            }
        }
        answer(conferenceId, "leave-conference", error, callback);
    }

    @Override
    public void mute(Long conferenceId, Long uid, Boolean mute, RequestManager.ResultCallback<OperationResult> callback) {
        String error;
        synchronized (this) {
            error = hostControl(conferenceId, uid);
            if (error == null && mute) {
                muted.computeIfAbsent(conferenceId, id -> new HashSet<>()).add(uid);
            } else if (error == null) {
                muted.getOrDefault(conferenceId, new HashSet<>()).remove(uid);
            }
        }
        controlled(error, callback);
    }

    @Override
    public void indicate(Long conferenceId, Long uid, RequestManager.ResultCallback<OperationResult> callback) {
        String error;
        synchronized (this) {
            error = hostControl(conferenceId, uid);
        }
        controlled(error, callback);
    }

    @Override
    public synchronized void current(ServiceCallback<String> callback) {
        long uid = AccountManager.getInstance().getCurrentUid();
        for (ConferenceModel kept : conferences.values()) {
            if (kept.hostUid == uid || kept.memberUids.contains(uid)) {
                callback.onLoadSuccess(String.valueOf(kept.conferenceId));
                return;
            }
        }
        callback.onLoadSuccess("");
    }

    /** Why the signed-in user may not control uid in the conference, or null. */
    private String hostControl(Long conferenceId, Long uid) {
        ConferenceModel kept = conferenceId == null ? null : conferences.get(conferenceId);
        if (kept == null) {
            return "conference not found";
        }
        if (kept.hostUid != AccountManager.getInstance().getCurrentUid()) {
            return "only the host controls members";
        }
        return kept.memberUids.contains(uid) ? null : "not a member of this conference";
    }

    private static void controlled(String error, RequestManager.ResultCallback<OperationResult> callback) {
        if (error != null) {
            callback.onFailure("conf_error", error);
            return;
        }
        OperationResult result = new OperationResult();
        result.code = 200;
        callback.onSuccess(result);
    }

    private static void answer(Long conferenceId, String action, String error, ServiceCallback<ConfOperationModel> callback) {
        if (error != null) {
            callback.onException("conf_error", error, null);
            return;
        }
        ConfOperationModel operation = new ConfOperationModel();
        operation.conferenceId = conferenceId;
        operation.action = action;
        callback.onLoadSuccess(operation);
    }

    private static ConferenceModel copy(ConferenceModel model) {
        ConferenceModel copy = new ConferenceModel();
        copy.conferenceId = model.conferenceId;
        copy.hostUid = model.hostUid;
        copy.title = model.title;
        copy.memberUids = model.memberUids == null ? new ArrayList<>() : new ArrayList<>(model.memberUids);
        return copy;
    }
}
