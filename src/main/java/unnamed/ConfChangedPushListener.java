/*
 * Handles conference-changed pushes for the conference the device is currently in. A message
 * passes only when a conference is active, its type is 2000 or 2005, its data is a
 * ConfChangedModel and its id matches the current conference. It is then logged, and an
 * end-conference action tears the session down.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.ConfChangedModel;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

/**
 * 会议信息变化推送（增   去   结束 ...）
 */
final class ConfChangedPushListener implements PushCenter.PushListener {
    final ConfPushHandler handler;

    ConfChangedPushListener(ConfPushHandler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onMessage(final PushCenter.PushMessage message) {
        // Nothing is processed outside a conference, including null messages, since this check
        // runs first.
        if (!ConfSessionManager.getInstance().isInConference()) {
            return;
        }

        if (message == null || (message.type != 2000 && message.type != 2005)) {
            return;
        }

        if (message.data instanceof ConfChangedModel) {
            ConfChangedModel confModel = (ConfChangedModel) message.data;
            ConfChangedInfo info = new ConfChangedInfo();
            // The model is read into a ConfChangedInfo, and the fields below are taken from that
            // object.
            info.fromModel(confModel);

            if (!info.conferenceId.equals(ConfSessionManager.getInstance().getConferenceId())) {
                ConfPushHandler.getLogTag();
                new StringBuilder("Receive CONF_PUSH_MEMBER Push, ERROR, not my conference, id ").append(info.conferenceId);
                return;
            }

            String action = info.action;
            // An empty or null action skips both the log and the end check.
            if (!TextUtils.isEmpty(action)) {
                DDStringBuilder sbInfo = DDStringBuilderProxy.getDDStringBuilder();
                sbInfo.append("CONF_CHANGED Push,");
                sbInfo.append("confId " + info.conferenceId + ",");
                sbInfo.append("callHost " + info.hostess + ",");
                sbInfo.append("action " + action + ",");
                sbInfo.append("cause " + info.cause);
                Logger.log("tele_conf", ConfPushHandler.getLogTag(), sbInfo.toString());

                // 会议结束, 响应会议Window
                if (action.equals("end-conference")
                        && ConfSessionManager.getInstance().isInConference()) {
                    ConfPushHandler.getLogTag();
                    // The terminated runnable is queued on the main looper rather than run inline,
                    // so when this code runs on the main thread it executes after the state is set
                    // to ENDED and onConferenceEnded returns.
                    new Handler(Looper.getMainLooper()).post(new ConfTerminatedRunnable(this));
                    ConfSessionManager.getInstance().setState(ConfState.ENDED);
                    ConfPushHandler.onConferenceEnded(handler);
                }
            }
        }
    }
}
