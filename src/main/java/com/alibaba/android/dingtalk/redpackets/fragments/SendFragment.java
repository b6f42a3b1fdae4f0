/*
 * Base of the red-packet forms. Subclasses inflate their layout through getLayoutId and assign
 * sendButton, then call send. send asks RedPacketManager to create the packet set and, on success,
 * runs the payment SDK's blocking pay call on its own thread. The raw result is posted to a
 * main-thread handler together with the cluster. A "9000" status is checked locally with
 * isVerified; any other status is checked by querying the server. Either successful path ends in
 * sendRedPacketMessage, which posts the chat message and closes the activity.
 */
package com.alibaba.android.dingtalk.redpackets.fragments;

import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;
import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AlarmEvent;
import unnamed.AlarmReporter;
import unnamed.DataCallback;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.PayResult;
import unnamed.R;
import unnamed.RedPacketManager;
import unnamed.ReportManager;
import unnamed.ResourceUtils;
import unnamed.SessionManager;
import unnamed.SignVerifier;
import unnamed.ToastUtils;

/**
 * Base of the red-packet forms (arguments: "conversation", optional "congratulations"). send()
 * creates the packet set on the server, pays its order through the payment SDK and, once the
 * payment is verified or the server reports it paid, sends the packet message to the conversation.
 */
public abstract class SendFragment extends Fragment {
    /** The payment provider's public key that signs payment results. */
    private static final String PAY_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
    /**
     * Set by onCreateView; subclasses look up their views in it after calling super.
     */
    protected View mFragmentView;
    /**
     * Assigned by subclasses; send does nothing while it is null or disabled, and send itself
     * disables it until the cluster request answers.
     */
    protected Button sendButton;
    protected String congratulationsText;
    /**
     * Read from the arguments; null makes send return without doing anything.
     */
    Conversation conversation;
    /**
     * Created on the first send, resumed on every send, and destroyed in onDestroy.
     */
    private WebView webView;
    /**
     * Bound to the main looper, so onPayResult runs on the UI thread even though the payment runs
     * elsewhere.
     */
    private final Handler payHandler = new Handler(Looper.getMainLooper(), this::onPayResult);

    /**
     * Layout resource that onCreateView inflates into mFragmentView.
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, conversation and congratulationsText stay null.
        Bundle args = getArguments();
        if (args != null) {
            conversation = (Conversation) args.getSerializable("conversation");
            congratulationsText = args.getString("congratulations");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(getLayoutId(), container, false);
        return mFragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pay results still queued; one posted later is caught by the getActivity() null
        // check in onPayResult.
        payHandler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    /** When a lucky-time set opens; 0 opens it at once. */
    long planTime() {
        // The base form opens its set at once; SendRandomRedPacketsFragment returns the picked
        // time for lucky-time sets.
        return 0L;
    }

    /** Creates the packet set (amount is the total; amountType 0 random, 1 equal shares) and pays for it. */
    protected void send(String amount, Integer count, List<Long> toGroupUserIds, Integer amountType, String congrats) {
        // The disabled-button check turns a second tap during a running request into a no-op.
        if (conversation == null || sendButton == null || !sendButton.isEnabled()) {
            return;
        }
        sendButton.setEnabled(false);
        // the payment SDK's web fallback needs running WebView timers
        if (webView == null) {
            webView = new WebView(getActivity());
        }
        webView.onResume();
        // resumeTimers acts on all WebViews in the process, so timers paused elsewhere run again
        // too.
        webView.resumeTimers();
        // The host must be a RedPacketsBaseActivity, or this cast throws.
        final RedPacketsBaseActivity activity = (RedPacketsBaseActivity) getActivity();
        activity.showLoadingDialog(R.string.redpackets_processing);
        long orgId = 0;
        // Only conversations tagged 2 send an organisation id; the "id" extension wins over
        // "orgId". For example, tag 2 with only orgId "123" gives 123, and any other tag gives 0.
        if (conversation.tag() == 2) {
            String id = conversation.extension("id") != null ? conversation.extension("id") : conversation.extension("orgId");
            // Long.valueOf throws on a non-numeric extension.
            orgId = id != null ? Long.valueOf(id) : 0;
        }
        // The callback is handed to ReportManager's callback factory together with the activity,
        // and the returned object, cast back to DataCallback, is what generateCluster receives.
        @SuppressWarnings("unchecked")
        DataCallback<RedPacketsClusterObject> callback = (DataCallback<RedPacketsClusterObject>) ReportManager.getCallbackFactory().newCallback(
                new DataCallback<RedPacketsClusterObject>() {
                    @Override
                    public void onDataReceived(RedPacketsClusterObject cluster) {
                        // The button comes back before payment starts, so the form can be tapped
                        // again while the payment flow is open.
                        sendButton.setEnabled(true);
                        activity.dismissLoadingDialog();
                        // PayTask.pay blocks, so it runs off the main thread; its raw result
                        // string travels as msg.obj and the cluster in the message's data bundle,
                        // where onPayResult reads both back.
                        Thread payThread = new Thread(() -> {
                            // blocks until the payment flow ends
                            String result = new PayTask(activity).pay(cluster.alipayOrderString);
                            Message msg = payHandler.obtainMessage(1, result);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("cluster", cluster);
                            msg.setData(bundle);
                            payHandler.sendMessage(msg);
                        });
                        payThread.setName("SendRedpackets");
                        payThread.start();
                    }

                    @Override
                    public void onException(String code, String reason) {
                        // A failed creation shows the server's code and reason, and no payment is
                        // attempted.
                        ToastUtils.show(code, reason);
                        sendButton.setEnabled(true);
                        activity.dismissLoadingDialog();
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }
                }, DataCallback.class, activity);
        // The user id and session id come from the account and session managers, and planTime
        // decides when the set opens.
        RedPacketManager.getInstance().generateCluster(AccountManager.getInstance().getUid(), SessionManager.getInstance().getSessionId(),
                amount, count, toGroupUserIds, amountType, conversation.conversationId(), congrats, orgId, null, planTime(), null, callback);
    }

    /**
     * Always returns true, telling the Handler the message is handled; when the fragment is no
     * longer attached, the result is dropped.
     */
    private boolean onPayResult(Message msg) {
        if (getActivity() == null) {
            return true;
        }
        // The same cluster object the pay thread put into the bundle.
        RedPacketsClusterObject cluster = (RedPacketsClusterObject) msg.getData().getSerializable("cluster");
        PayResult payResult = new PayResult((String) msg.obj);
        Logger.log("redpackets", "send", "pay result:", String.valueOf(payResult.resultStatus), "clid:", cluster.clusterId);
        // Only "9000" takes the local path; it never also queries the server.
        if (TextUtils.equals(payResult.resultStatus, "9000")) {
            if (isVerified(payResult.result, cluster)) {
                sendRedPacketMessage(cluster);
                ToastUtils.show(R.string.redpackets_conversation_alipay_success);
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("newResult", payResult.result);
                map.put("cluster", cluster.clusterId);
                map.put("desc", "pay result signature check failed");
                AlarmEvent alarmEvent = new AlarmEvent();
                alarmEvent.module = "redpackets";
                alarmEvent.data = map;
                alarmEvent.code = 1101;
                alarmEvent.message = "red packet send failed";
                AlarmReporter.getInstance().report(alarmEvent);
            }
            return true;
        }
        // any other status: the server's record says whether the order was paid
        final RedPacketsBaseActivity activity = (RedPacketsBaseActivity) getActivity();
        activity.showLoadingDialog(R.string.redpackets_checking_result);
        RedPacketManager.getInstance().queryResult(cluster.businessId, new DataCallback<AcquireResultObject>() {
            @Override
            public void onDataReceived(AcquireResultObject model) {
                activity.dismissLoadingDialog();
                // The code is compared case-insensitively with "success"; a null model or any
                // other code shows the payment-failed toast.
                if (model != null && "success".equalsIgnoreCase(model.code)) {
                    sendRedPacketMessage(cluster);
                } else {
                    ToastUtils.show(getString(R.string.repackets_alipay_failed));
                }
            }

            @Override
            public void onException(String code, String reason) {
                // A failed query only shows the error; the message is not sent.
                activity.dismissLoadingDialog();
                ToastUtils.show(code, reason);
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
        return true;
    }

    /**
     * The payment provider's signature over the result, then partner, seller and order number
     * (checked when all three are present) and out_order_no (when present) against this set.
     */
    static boolean isVerified(String result, RedPacketsClusterObject cluster) {
        // "&sign_type" does not contain "&sign=", so the two indexOf calls find different fields;
        // both must be present.
        int signAt = result == null ? -1 : result.indexOf("&sign=");
        int signTypeAt = result == null ? -1 : result.indexOf("&sign_type");
        if (signAt < 0 || signTypeAt < 0) {
            return false;
        }
        // The signature is everything after "&sign=" with quotes removed; for example,
        // ...&sign_type="RSA"&sign="abc" gives abc.
        String sign = result.substring(signAt + 6).replace("\"", "");
        // The signed data is the text before "&sign_type", so in that example it is everything up
        // to the type field.
        String signedData = result.substring(0, signTypeAt);
        boolean verified = SignVerifier.verify(PAY_PUBLIC_KEY, signedData, sign);
        // A base address and a "?" are prefixed only so that Uri can split the signed data into
        // query parameters.
        Uri uri = Uri.parse("http://www.app.example" + (signedData.startsWith("?") ? "" : "?") + signedData);
        String partner = uri.getQueryParameter("partner");
        String seller = uri.getQueryParameter("seller_id");
        String outTradeNo = uri.getQueryParameter("out_trade_no");
        String outOrderNo = uri.getQueryParameter("out_order_no");
        // The partner, seller and order number check applies only when all three are present; if
        // any is missing, the signature and out_order_no alone decide.
        if (!TextUtils.isEmpty(partner) && !TextUtils.isEmpty(seller) && !TextUtils.isEmpty(outTradeNo)) {
            verified = verified && partner.replace("\"", "").equals("YOUR_ALIPAY_PARTNER_ID")
                    && seller.replace("\"", "").equals("seller@merchant.example")
                    && outTradeNo.replace("\"", "").equals(cluster.businessId);
        }
        if (!TextUtils.isEmpty(outOrderNo)) {
            // Quotes are stripped before comparing, since values in the result string can be
            // quoted.
            verified = verified && outOrderNo.replace("\"", "").equals(cluster.businessId);
        }
        return verified;
    }

    /** Sends the packet message (901 random, 902 equal shares, 900 enterprise) and closes the form. */
    private void sendRedPacketMessage(RedPacketsClusterObject cluster) {
        // Copies the cluster into the JSON body; the festival fields of the body are left unset
        // here.
        RedPacketsMessageBodyDo body = new RedPacketsMessageBodyDo();
        body.receivers = cluster.receivers;
        body.size = cluster.size;
        body.clusterid = cluster.clusterId;
        body.amount = cluster.amount;
        body.sid = cluster.sender;
        // The organisation id is sent as a string, so an oid of 0 becomes "0".
        body.orgId = String.valueOf(cluster.oid);
        body.orgName = ResourceUtils.getOrgName(cluster.oid);
        body.congrats = cluster.congratulations;
        body.type = cluster.type;
        // Cluster type 2 gives 900, type 0 gives 901, and any other type gives 902, so type 1
        // sends 902.
        int contentType = cluster.type == 2 ? 900 : cluster.type == 0 ? 901 : 902;
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        com.alibaba.wukong.im.Message message = builder.buildMessage(
                builder.buildCustomMessageContent(contentType, contentType, "url", 0L, JsonUtils.toJson(body)));
        MessageSendInfo sendInfo = new MessageSendInfo();
        // The send info carries the cluster id as an extension next to the body.
        sendInfo.priority = 1;
        sendInfo.extension = new HashMap<String, String>();
        sendInfo.extension.put("clusterId", cluster.clusterId);
        builder.appendAttributes(message, sendInfo);
        XPNInfo xpnInfo = new XPNInfo();
        // The push text is a type-dependent prefix plus the sender's nickname, a colon and the
        // congratulations.
        xpnInfo.alertContent = getString(cluster.type == 2 ? R.string.repackets_enterprise : R.string.repackets_xpn_normal)
                + AccountManager.getInstance().getNickname() + ":" + cluster.congratulations;
        builder.appendAttributes(message, xpnInfo);
        // The activity finishes right after handing the message over, without waiting for the send
        // result.
        message.passSendTo(conversation, null);
        getActivity().finish();
    }
}
