/*
 * Reacts to the call manager's init result by deciding whether VoIP is supported and, on success,
 * wiring up incoming call handling. Init must succeed and user registration must succeed; either
 * failure turns VoIP support off and logs the step that failed. On success the user is marked
 * registered, support is turned on, an incoming call listener is installed and an AudioModeChecker
 * callback is registered. The listener rejects calls that collide with a phone call, free call or
 * video conference, and otherwise loads the caller's profile before showing the incoming call
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.wukong.openav.external.IAVSession;
import com.taobao.conf.ITBConfCallback;

import java.util.HashMap;

final class CallStateHandler implements CallManager.CallStateListener {
    CallStateHandler() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onInitResult(boolean ret) {
        if (!ret) {
            VoipSupportManager.getInstance().setVoipSupport(false);
            Logger.log("tele_conf", "voip_call", "Init failed.");
        } else {
            // registerUser is only attempted after a successful init, and its result alone decides
            // from here whether VoIP is enabled.
            if (!ContactActions.registerUser()) {
                VoipSupportManager.getInstance().setVoipSupport(false);

                Logger.log("tele_conf", "voip_call", "Register user failed.");
            } else {
                ContactActions.setRegistered(true);
                VoipSupportManager.getInstance().setVoipSupport(true);
                Logger.log("tele_conf", "voip_call", "Set incoming listener");
                CallManager.setIncomingCallListener(new VoipCallbacks.CallEventListener() {
                    {
                        if (Boolean.FALSE) {
                            String.valueOf(Disappear.class);
                        }
                    }

                    @Override
                    public void onIncomingCall(boolean newCall, final String caller) {
                        // Calls that are not new, or that have a null or empty caller, are ignored
                        // without any logging.
                        if (newCall && !TextUtils.isEmpty(caller)) {
                            Logger.log("tele_conf", ContactActions.getLogTag(), "Incoming call from " + caller);
                            final AudioService audioService = (AudioService) CallManager.getService(AudioServiceType.class);
                            // Without an audio service nothing is done, so the call is neither
                            // rejected nor shown.
                            if (audioService != null) {
                                IAVSession session = audioService.getSession(caller);
                                // A regular phone call takes priority: it is checked before free
                                // calls and video conferences and always uses the PSTN reject
                                // code.
                                if (ToastUtils.isInPhoneCall(null)) {
                                    Logger.log("tele_conf", ContactActions.getLogTag(), "Reject VoIP call because of phone call");
                                    if (session != null) {
                                        session.a(ITBConfCallback.ErrorCode.Err_SignalLocalInPSTN.Value());
                                    }
                                    // The session gets the reason code first when one exists;
                                    // hangUp runs in every reject case, even with no session.
                                    audioService.hangUp();
                                } else if (FreeCallManager.getInstance().isInCall()
                                    || VideoConfManager.getInstance().isInCall()) {
                                    Logger.log("tele_conf", ContactActions.getLogTag(), "Reject VoIP call because of free call.");
                                    // The code is chosen by priority: conference, then video
                                    // conference, then VoIP. For example, with a free call and a
                                    // video conference active but no conference, the code is
                                    // Err_SignalLocalInVideoConf; with only a free call it is
                                    // Err_SignalLocalInVoIP.
                                    int rejectCode;
                                    if (ConfSessionManager.getInstance().isInConference()) {
                                        rejectCode = ITBConfCallback.ErrorCode.Err_SignalLocalInConference.Value();
                                    } else if (VideoConfManager.getInstance().isInCall()) {
                                        rejectCode = ITBConfCallback.ErrorCode.Err_SignalLocalInVideoConf.Value();
                                    } else {
                                        rejectCode = ITBConfCallback.ErrorCode.Err_SignalLocalInVoIP.Value();
                                    }
                                    if (session != null) {
                                        session.a(rejectCode);
                                    }
                                    audioService.hangUp();
                                } else {
                                    // The broadcast with the voipstart action goes out before
                                    // reporting, and only when the application context is
                                    // available.
                                    Intent closeDing = new Intent("com.alibaba.android.babylon.action.voipstart");
                                    Context context = AppContext.getInstance().getApplication();
                                    if (null != context) {
                                        context.sendBroadcast(closeDing);
                                    }

                                    // tracelog - Voip客户端收到Voip来电信令
                                    String callId = session != null ? session.d() : null;
                                    HashMap<String, String> properties = new HashMap<String, String>();
                                    properties.put("callId", callId);
                                    ReportManager.getInstance().ctrlClicked(null, "phone_voip_invite_recv_sig", properties);

                                    // Long.decode needs a numeric caller string and also reads hex
                                    // and octal forms, for example 0x1F gives 31 and 0123 gives
                                    // 83; any other text throws NumberFormatException.
                                    Long uid = Long.decode(caller);
                                    ContactInterface.getInstance().fetchUserProfile(uid, new DataCallback<UserProfileObject>() {
                                        {
                                            if (Boolean.FALSE) {
                                                String.valueOf(Disappear.class);
                                            }
                                        }

                                        @Override
                                        public void onDataReceived(UserProfileObject profile) {
                                            // A missing profile hangs up the call; a profile whose
                                            // uid equals the current user's shows nothing and does
                                            // not hang up.
                                            if (profile == null) {
                                                Logger.log("tele_conf", ContactActions.getLogTag(), "Get user profile null");
                                                audioService.hangUp();
                                            } else if (profile.uid != AppContext.getInstance().getApplication().getCurrentUid()) {
                                                UserIdentityObject identity =
                                                    UserIdentityObject.getUserIdentityObject(profile);
                                                ContactActions.showIncomingCall(AppContext.getInstance().getApplication(), identity);
                                            }
                                        }

                                        @Override
                                        public void onProgress(Object object, int progress) {
                                        }

                                        @Override
                                        public void onException(String code, String reason) {
                                            Logger.log("tele_conf", ContactActions.getLogTag(), "onException : (" + code + ") " + reason);
                                            audioService.hangUp();
                                        }
                                    });
                                }
                            }
                        }
                    }
                });

                // This callback is registered only on the success path, after the incoming
                // listener is set.
                CallManager.registerCallback(new AudioModeChecker(this));
            }
        }
    }
}
