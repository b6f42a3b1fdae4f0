/*
 * Entry points for conference calls: starting and reopening conferences, business calls through a
 * service number, call-record details and start-up registration. confOngoing is set by
 * startConference and cleared only by endConf, so callers must pair the two. Business calls need a
 * TelBizNumInfo fetched through the home service. fetchBizNumInfo supplies that info to
 * getBizCallUrl and to callers of makeBusinessCall.
 */
package com.alibaba.dingtalk.telebase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.activities.TeleConfRecordDetailActivity;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.sync.SyncService;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRunner;
import unnamed.AppContext;
import unnamed.BigShowSyncHandler;
import unnamed.CallbackHandler;
import unnamed.CallbackOf;
import unnamed.ConfPushHandler;
import unnamed.DataCallback;
import unnamed.HomeIService;
import unnamed.R;
import unnamed.ServiceLocator;
import unnamed.ToastUtils;
import unnamed.VoipSupportManager;

/** The conference-call module's entry points. */
public class TelConfInterface {
    private static final TelConfInterface INSTANCE = new TelConfInterface();

    public static TelConfInterface getInstance() {
        return INSTANCE;
    }

    public void startConference(Activity activity) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.dingtalk.com/conference/start.html");
        // Set as soon as navigation is requested; nothing here waits for the conference to
        // connect.
        confOngoing = true;
    }

    /** The organisation's service phone number. */
    public void fetchBizNumInfo(DataCallback<TelBizNumInfo> callback) {
        // Unwraps bizNumInfo from the home info. Callers handle a null or invalid result, and
        // errors go straight to callback.onException.
        ServiceLocator.getService(HomeIService.class).getHomeInfo(new CallbackHandler<>(new CallbackOf<>(info -> callback.onDataReceived(info.bizNumInfo), callback::onException)));
    }

    /**
     * Held only in memory, so it is false again after a process restart.
     */
    private boolean confOngoing;

    public boolean isConfOngoing() {
        return confOngoing;
    }

    /** The conference started has ended. */
    public void endConf() {
        confOngoing = false;
    }

    /** Takes the running conference's floating window away (its screen is about to show). */
    public void dismissFloatView() {
        ConfPushHandler.getInstance().dismissWindow();
    }

    /** Brings the running conference's screen back. */
    public void openCurrentConf() {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AppContext.getInstance().getContext())
                .to("https://qr.app.example/conference/current.html");
    }

    /** At app start: the call engine with the VoIP setting, and the big-show sync. */
    public void init(Context context) {
        VoipSupportManager.getInstance().start(context);
        SyncService.getInstance().registerHandler(new BigShowSyncHandler(2012));
    }

    /**
     * Opens the details of a call-record message of a chat: the records of that call among the
     * chat's messages (the clicked one first, any order after), and the live updates of the chat.
     */
    public void showCallRecordDetail(Activity activity, Message clicked, List<Message> messages) {
        // The clicked message always leads the list, even if it is not itself a record message.
        ConfRecordItem head = new ConfRecordItem(clicked);
        ArrayList<ConfRecordItem> records = new ArrayList<>();
        records.add(head);
        if (messages != null) {
            for (Message message : messages) {
                // The identity check skips the clicked message. Other messages must be record
                // messages that share the clicked one's recordKey. When the head key is null
                // nothing else is added, so the screen opens with the clicked record alone.
                if (message != clicked && ConfRecordItem.isRecordMessage(message)) {
                    ConfRecordItem record = new ConfRecordItem(message);
                    if (head.recordKey != null && head.recordKey.equals(record.recordKey)) {
                        records.add(record);
                    }
                }
            }
        }
        Intent intent = new Intent(activity, TeleConfRecordDetailActivity.class);
        // A clicked message without a conversation passes a null id.
        intent.putExtra("conversation_id", clicked.conversation() != null ? clicked.conversation().conversationId() : null);
        // Passes the list in the order built above; ConfRecordItem must be Parcelable for this
        // extra to compile.
        intent.putParcelableArrayListExtra("conf_records_item_list", records);
        activity.startActivity(intent);
    }

    /** Calls mobile through the organisation's service number (the call screen places it). */
    public void makeBusinessCall(Activity activity, String mobile, TelBizNumInfo bizNumInfo) {
        // A null or invalid number shows a toast and returns, so the call screen never opens
        // without a service number.
        if (bizNumInfo == null || !bizNumInfo.mBeValid) {
            ToastUtils.show(activity.getString(R.string.dt_conference_bizcall_invalid));
            return;
        }
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(BIZ_CALL_URL, intent -> intent.putExtra("callee_mobile", mobile));
    }

    /** The page that calls uid through the organisation's service number; fails without one. */
    public void getBizCallUrl(long uid, DataCallback<String> callback) {
        // Fetches fresh info on every call, then appends the uid as the callee: uid 1001 gives the
        // page URL followed by "?callee=1001". Null and invalid info both fail with
        // "no_biz_number", and fetch errors pass straight through.
        fetchBizNumInfo(new CallbackOf<>(info -> {
            if (info == null || !info.mBeValid) {
                callback.onException("no_biz_number", "the organisation has no service number");
                return;
            }
            callback.onDataReceived(BIZ_CALL_URL + "?callee=" + uid);
        }, callback::onException));
    }

    /**
     * Shared by makeBusinessCall, which passes the callee as an extra, and getBizCallUrl, which
     * passes it as a query parameter.
     */
    private static final String BIZ_CALL_URL = "https://qr.app.example/conference/bizcall.html";

    /** Opens the conference screen that calls one user. */
    public void callUser(Context context, UserIdentityObject callee) {
        ActivityRunner.callConfCallee(context, callee);
    }
}
