/*
 * Handles conference error pushes of types 2003 and 2009 while a conference is active. Each
 * accepted push is logged, and when its conference id matches the current one the level decides
 * the reaction. Level 1 only shows the cause as a toast, level 2 shows it and ends the local
 * session, and any other level does nothing after logging.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfErrorPushModle;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

/**
 * 会议错误推送
 */
final class ConfErrorPushListener implements PushCenter.PushListener {
    final ConfPushHandler handler;

    ConfErrorPushListener(ConfPushHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onMessage(final PushCenter.PushMessage message) {
        if (!ConfSessionManager.getInstance().isInConference()) {
            return;
        }

        if (message == null || (message.type != 2003 && message.type != 2009)) {
            return;
        }

        // Data of any other type is dropped silently, without the log below.
        if (message.data instanceof ConfErrorPushModle) {
            final ConfErrorPushModle confError = (ConfErrorPushModle) message.data;

            DDStringBuilder sbInfo = DDStringBuilderProxy.getDDStringBuilder();
            sbInfo.append("CONF_ERROR push ,");
            sbInfo.append("confId " + confError.conferenceId + ",");
            sbInfo.append("action " + confError.action + ",");
            sbInfo.append("cause " + confError.cause + ",");
            sbInfo.append("level " + confError.level + ",");
            sbInfo.append("callId " + confError.callerId);
            Logger.log("tele_conf", ConfPushHandler.getLogTag(), sbInfo.toString());

            if (confError != null
                    && confError.conferenceId == ConfSessionManager.getInstance().getConferenceId()) {
                // The level is converted with ConvertUtils.toLong and narrowed to int before
                // matching.
                switch ((int) ConvertUtils.toLong(confError.level)) {
                    case 1:
                        ToastUtils.showToast(confError.cause);
                        break;
                    case 2:
                        ToastUtils.showToast(confError.cause);
                        // 主持人结束会议, 其他成员退出会议
                        if (ContactActions.isConfHost()) {
                            // Both branches run the same teardown in the same order: set state
                            // ENDED, read the conference, reset call state, release the handler,
                            // then send the request. Only the request differs: the host ends the
                            // conference with EndConferenceCallback, while a member only leaves,
                            // with a callback that ignores the result.
                            ConfSessionManager.getInstance().setState(ConfState.ENDED);
                            ConferenceObject conference = ConfSessionManager.getInstance().getConference();
                            ContactActions.resetCallState();
                            handler.release();
                            ConfRequestManager.getInstance().endConference(conference.toIDLModel(),
                                    new EndConferenceCallback(handler));
                        } else {
                            ConfSessionManager.getInstance().setState(ConfState.ENDED);
                            ConferenceObject conference = ConfSessionManager.getInstance().getConference();
                            ContactActions.resetCallState();
                            handler.release();
                            ConfRequestManager.getInstance().leaveConference(conference.toIDLModel(),
                                    new NoopOperationCallback(handler));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
