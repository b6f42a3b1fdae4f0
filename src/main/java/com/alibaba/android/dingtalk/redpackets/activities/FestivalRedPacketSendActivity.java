/*
 * Lets the user send a festival red packet into a conversation. onCreate reads the Conversation
 * and the optional festival resource from the intent, picks a random theme, loads its images and
 * calls refreshContent, which picks an amount and a blessing text that the user can reroll.
 * Tapping send checks the amount and calls RedPacketManager.generateCluster. On success,
 * PayTask.pay runs on a background thread and posts its result to payHandler on the main thread.
 * payHandler verifies a success result's signature and order fields, or asks the server about any
 * other result, and then sendRedPacketMessage builds a custom IM message from the cluster, sends
 * it and finishes. Fields such as amount, blessWord, randomCount, theme and chatType are written
 * during setup and rerolls and read when sending.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliaba.android.dingtalk.redpackets.base.RedPacketInterface;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsChatText;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsEntrance;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsMessageBodyExt;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsResource;
import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsTheme;
import com.aliaba.android.dingtalk.redpackets.base.models.RedPacketsMessageBodyDo;
import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.models.AcquireResultObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObject;
import com.alibaba.android.dingtalk.redpackets.models.RedPacketsClusterObjectExt;
import com.alibaba.android.dingtalkbase.widgets.views.SelectorImageView;
import com.alibaba.android.rimet.RimetApplication;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageSendInfo;
import com.alibaba.wukong.im.XPNInfo;
import com.alipay.sdk.app.PayTask;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountManager;
import unnamed.AlarmEvent;
import unnamed.AlarmReporter;
import unnamed.AppContext;
import unnamed.DataCallback;
import unnamed.JsonUtils;
import unnamed.PayResult;
import unnamed.PriceUtils;
import unnamed.R;
import unnamed.RedPacketManager;
import unnamed.ReportManager;
import unnamed.ResourceUtils;
import unnamed.SessionManager;
import unnamed.SignVerifier;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.Logger;

/**
 * Sends a festival red packet to a single or group conversation.
 */
public class FestivalRedPacketSendActivity extends RedPacketsBaseActivity {
    private LinearLayout backgroundLayout;
    private TextView backButton;
    private ImageView mainBgImage;
    private TextView amountText;
    private LinearLayout randomCountLayout;
    private TextView randomCountText;
    private TextView blessWordText;
    private TextView changeAmountText;
    private ImageView bottomBgImage;
    /**
     * Send button whose enabled state is also an in-flight guard: sendFestivalRedPacket does
     * nothing while it is disabled, and it stays disabled until one of the cluster callback
     * branches re-enables it.
     */
    SelectorImageView sendButton;

    /**
     * Created on the first send and reused on later taps.
     */
    WebView webView;

    /**
     * Target conversation taken from the intent; onCreate finishes the activity when it is absent,
     * so all later code treats it as non-null.
     */
    Conversation conversation;
    /**
     * Festival resource from the intent, possibly null. Without it no theme, amount or text is
     * picked, so amount stays 0 and sending is refused by the minimum check.
     */
    FestivalRedPacketsResource resource;
    /**
     * Chosen once in onCreate; its themeId and msgBg go into the festival extension when sending.
     */
    FestivalRedPacketsTheme theme;
    /**
     * Last picked entry, kept so that a reroll can avoid showing the same amount again.
     */
    private FestivalRedPacketsChatText chatText;
    /**
     * Last picked group text, kept so that a reroll can avoid repeating it.
     */
    private String groupText;

    /**
     * Packet count passed to generateCluster: 1 in a single chat, a random value from 1 to
     * maxValue in a group, and 0 when resource is null.
     */
    int randomCount;

    /**
     * Set by refreshContent, checked against 0.01 and 200000 before sending, and passed as
     * String.valueOf(amount), so 8.88 is sent as "8.88".
     */
    double amount;
    /**
     * Last chosen blessing text, passed to generateCluster; it stays null if no text was ever
     * picked.
     */
    String blessWord;

    /**
     * conversation type sent to server: 1 for single chat, 0 otherwise
     */
    int chatType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call comes
        // before super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        enableImmersionStatusBar();

        setContentView(R.layout.activity_send_festival_redpackets);

        // A missing intent or conversation ends the activity at once; the return skips the view
        // setup below, which depends on conversation.
        if (getIntent() == null) {
            ToastUtils.show("params invalidate");
            finish();
            return;
        } else {
            conversation = (Conversation)getIntent().getSerializableExtra("conversation");
            if (conversation == null) {
                ToastUtils.show("params invalidate");
                finish();
                return;
            } else {
                // May be null; every later use of resource checks for that first.
                resource = (FestivalRedPacketsResource)getIntent().getSerializableExtra("intent_key_festival_redpacket_resource");
            }
        }

        backgroundLayout = findViewById(R.id.ll_bg);
        backButton = findViewById(R.id.btn_back);
        mainBgImage = findViewById(R.id.iv_main_bg);
        amountText = findViewById(R.id.tv_amount);
        randomCountLayout = findViewById(R.id.ll_random_count);
        randomCountText = findViewById(R.id.tv_random_count);
        blessWordText = findViewById(R.id.tv_bless_word);
        changeAmountText = findViewById(R.id.tv_change_amount);
        bottomBgImage = findViewById(R.id.iv_bottom_bg);
        sendButton = findViewById(R.id.iv_send);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        changeAmountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.getInstance().ctrlClicked("chat_festivalredenvelope_changeamount_click");
                // A reroll picks another amount and text only; the theme and randomCount stay as
                // they are.
                refreshContent();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportManager.getInstance().ctrlClicked("chat_festivalredenvelope_send_click");
                sendFestivalRedPacket();
            }
        });

        if (conversation.type() == 1) {
            chatType = 1;
        } else {
            chatType = 0;
        }

        // With several themes a random index is drawn. If it matches the previous themeId, the
        // index is shifted by 1 + nextInt(n-1) modulo n, which always lands on a different slot.
        // For example, n=4, index=2 and nextInt(3)=1 give (2+1+1)%4=0.
        if (resource != null) {
            FestivalRedPacketsTheme[] themes = resource.themes;
            FestivalRedPacketsTheme oldTheme = theme;
            if (themes == null || themes.length == 0) {
                theme = null;
            } else if (themes.length == 1) {
                theme = themes[0];
            } else {
                SecureRandom random = new SecureRandom();
                int index = random.nextInt(themes.length);
                // pick a random theme that differs from the previous one
                if ((oldTheme == null) || (oldTheme.themeId == null) ) {
                    theme = themes[index];
                } else {
                    if ((themes[index] != null) && !oldTheme.themeId.equals(themes[index].themeId) ) {
                        theme = themes[index];
                    } else {
                        index = (index + 1 + random.nextInt(themes.length - 1)) % themes.length;
                        theme = themes[index];
                    }
                }
            }            
            
            // Each theme image is optional: an empty field, or a URL that resolves to empty,
            // leaves that view's layout default in place.
            if (theme != null) {
                String bgUrl = theme.bgImg;
                if (!TextUtils.isEmpty(bgUrl)) {
                    bgUrl = ResourceUtils.resolveUrl(bgUrl);
                    if (!TextUtils.isEmpty(bgUrl)) {
                        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageBackground(
                                backgroundLayout,
                                bgUrl,
                                null,
                                21,
                                false,
                                false,
                                null
                        );
                    }
                }

                String mainBgUrl = theme.main;
                if (!TextUtils.isEmpty(mainBgUrl)) {
                    mainBgUrl = ResourceUtils.resolveUrl(mainBgUrl);
                    if (!TextUtils.isEmpty(mainBgUrl)) {
                        // URLs ending in gif go through the longer setImageDrawable overload;
                        // other URLs use the three-argument one.
                        if(mainBgUrl.endsWith("gif")) {
                            // load gif
                            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(
                                    mainBgImage,
                                    mainBgUrl,
                                    null,
                                    2,
                                    false,
                                    false,
                                    null);
                        } else {
                            // load bitmap
                            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(
                                    mainBgImage,
                                    mainBgUrl,
                                    null);
                        }
                    }
                }

                String bottomBgUrl = theme.cover;
                if (!TextUtils.isEmpty(bottomBgUrl)) {
                    bottomBgUrl = ResourceUtils.resolveUrl(bottomBgUrl);
                    if (!TextUtils.isEmpty(bottomBgUrl)) {
                        ((ImageMagician)Doraemon.getArtifact("IMAGE")).setImageDrawable(bottomBgImage, bottomBgUrl, null);
                    }
                }

                String sendBtnUrl = theme.seal;
                if (!TextUtils.isEmpty(sendBtnUrl)) {
                    sendBtnUrl = ResourceUtils.resolveUrl(sendBtnUrl);
                    if (!TextUtils.isEmpty(sendBtnUrl)) {
                        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(
                                sendButton,
                                sendBtnUrl,
                                null,
                                8,
                                false,
                                false,
                                null
                        );
                    }
                }
            }
        }

        // Shows the first amount and text once the theme is applied; it does nothing when resource
        // is null.
        refreshContent();

        if (resource != null) {
            // A single chat hides the count row and always sends one packet.
            if (conversation.type() == 1) {
                randomCountLayout.setVisibility(View.GONE);
                randomCount = 1;
            } else {
                randomCountLayout.setVisibility(View.VISIBLE);

                // The group count is capped at 10 and at the member count. For example, 25 members
                // give maxValue 10 and a randomCount from 1 to 10, while 3 members give 1 to 3;
                // the row text shows maxValue.
                int maxValue = Math.min(conversation.totalMembers(), 10);
                randomCountText.setText(getString(R.string.dt_festival_redpacket_random_count_fmt, String.valueOf(maxValue)));
                SecureRandom random = new SecureRandom();
                randomCount = random.nextInt(maxValue) + 1;
            }

        }
    }

    /**
     * picks a random amount and blessing text from the festival resource
     */
    final void refreshContent() {
        // Without a resource, amount, blessWord and both text views keep their previous values.
        if (resource == null) {
            return;
        }
        // A single chat takes amount and text together from one chatTexts entry; a group picks its
        // price and text independently from groupPrices and groupTexts.
        if (conversation.type() == 1) {
            FestivalRedPacketsChatText[] chatTexts = resource.chatTexts;
            FestivalRedPacketsChatText oldChatText = chatText;
            if (chatTexts == null || chatTexts.length == 0) {
                chatText = null;
            } else if (chatTexts.length == 1) {
                chatText = chatTexts[0];
            } else {
                SecureRandom random = new SecureRandom();
                int index = random.nextInt(chatTexts.length);
                // pick a random entry that differs from the previous one
                if ((oldChatText == null) || (oldChatText.price == null) ) {
                    chatText = chatTexts[index];
                } else {
                    if ((chatTexts[index] != null) && !oldChatText.price.equals(chatTexts[index].price) ) {
                        chatText = chatTexts[index];
                    } else {
                        index = (index + 1 + random.nextInt(chatTexts.length - 1)) % chatTexts.length;
                        chatText = chatTexts[index];
                    }
                }
            }

            if (chatText != null) {
                if (chatText.price != null) {
                    try {
                        // A price that does not parse leaves amount and amountText unchanged, but
                        // the text below is still applied.
                        amount = Double.parseDouble(chatText.price);
                        amountText.setText(chatText.price);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        Logger.log("redpackets", "festival redpacket send", "amount invalidate");
                    }
                }

                if (chatText.text != null) {
                    blessWord = chatText.text;
                    blessWordText.setText(chatText.text);
                }
            }

        } else {
            // Group path: the previous pick is the current amount rather than a stored entry.
            String[] groupPrices = resource.groupPrices;
            double oldAmount = amount;
            double theGroupPrice;
            if (groupPrices == null || groupPrices.length == 0) {
                theGroupPrice = 0;
            } else if (groupPrices.length == 1) {
                theGroupPrice = PriceUtils.parse(groupPrices[0]);
            } else {
                SecureRandom random = new SecureRandom();
                int index = random.nextInt(groupPrices.length);
                // pick a random price that differs from the previous one
                if ((groupPrices[index] == null) || PriceUtils.isEqual(groupPrices[index], oldAmount) ) {
                    index = (index + 1 + random.nextInt(groupPrices.length - 1)) % groupPrices.length;
                }
                theGroupPrice = PriceUtils.parse(groupPrices[index]);
            }

            // Only a positive price replaces amount. An empty list or a price parsed to 0 keeps
            // the previous amount on screen and for sending.
            if (theGroupPrice > 0) {
                amount = theGroupPrice;
                // Displayed through String.valueOf, so a price "6.60" parsed to 6.6 shows as 6.6,
                // unlike the single-chat path, which shows the raw price text.
                amountText.setText(String.valueOf(amount));
            }

            String[] groupTexts = resource.groupTexts;
            String oldGroupText = groupText;
            if (groupTexts == null || groupTexts.length == 0) {
                groupText = null;
            } else if (groupTexts.length == 1) {
                groupText = groupTexts[0];
            } else {
                SecureRandom random = new SecureRandom();
                int index = random.nextInt(groupTexts.length);
                // pick a random text that differs from the previous one
                if ((groupTexts[index] == null) || groupTexts[index].equals(oldGroupText) ) {
                    index = (index + 1 + random.nextInt(groupTexts.length - 1)) % groupTexts.length;
                }
                groupText = groupTexts[index];
            }

            // A null groupText keeps the previous blessWord and text view content.
            if (groupText != null) {
                blessWord = groupText;
                blessWordText.setText(groupText);
            }

        }
    }

    /**
     * Checks the amount, blocks double taps, builds the festival extension and calls
     * generateCluster. Its callback starts payment on a worker thread, and payHandler continues
     * the flow on the main thread.
     */
    private void sendFestivalRedPacket() {
        boolean canSend = true;

        // Both bounds pass: 0.009 is refused as too small, while 0.01 and 200000.0 pass, and
        // 200000.01 is refused as too big.
        if (amount < 0.01) {
            canSend = false;
            ToastUtils.show(getString(R.string.redpackets_minest_limit));
            Logger.log("redpackets", "festival redpacket send", "amount too small");
        } else if (amount > 200000) {
            canSend = false;
            ToastUtils.show(getString(R.string.redpackest_max_money));
            Logger.log("redpackets", "festival redpacket send", "amount too big");
        }

        // A disabled button means a request is already running, so a second tap is ignored until a
        // callback branch re-enables it.
        if (canSend && (sendButton != null) && sendButton.isEnabled()) {
            sendButton.setEnabled(false);

            // make sure WebView timers are running
            if (webView == null) {
                webView = new WebView(this);
            }
            // Failures here are only logged, so the send still goes ahead.
            try {
                webView.onResume();
                webView.resumeTimers();
            } catch (Exception e) {
                Logger.log("redpackets", "festival redpacket send", "webview resume exception");
                e.printStackTrace();
            }

            // Both callback branches dismiss this dialog; payHandler may later show its own while
            // querying.
            showLoadingDialog(R.string.redpackets_processing);
            String conversationId = conversation.conversationId();
            long orgId = 0;
            // Only conversations with tag 2 carry an org id, read from extension "id" first and
            // then from "orgId"; all other conversations send 0.
            if (conversation.tag() == 2) {
                if (null != conversation.extension("id")) {
                    orgId = Long.valueOf(conversation.extension("id"));
                } else if (null != conversation.extension("orgId")) {
                    orgId = Long.valueOf(conversation.extension("orgId"));
                }
            }

            // Captured as final for the callback, where it is put into the alarm data.
            final String sessionId = SessionManager.getInstance().getSessionId();
            // The anonymous callback is passed through the event butler's newCallback together
            // with this activity, and the returned wrapper is what generateCluster receives.
            final DataCallback<RedPacketsClusterObject> callback = (DataCallback<RedPacketsClusterObject>) ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new
                    DataCallback<RedPacketsClusterObject>(){
                        @Override
                        public void onDataReceived(RedPacketsClusterObject data) {
                            final RedPacketsClusterObject object = (RedPacketsClusterObject) data;
                            // The button is re-enabled before payment starts, so it is tappable
                            // again while PayTask runs.
                            if (sendButton != null) {
                                sendButton.setEnabled(true);
                            }
                            dismissLoadingDialog();
                            // A null cluster is only logged; the user sees no message.
                            if (object == null) {
                                Logger.log("redpackets", "festival redpacket send", "clusterModel null");
                            } else {
                                // Payment runs on a named background thread. The raw result string
                                // and the cluster are handed to payHandler in a message with
                                // what=1, with the cluster in its bundle under "cluster".
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.log("redpackets", "festival redpacket send", StringUtils.join(new String[]{"payRunnable clid:", String.valueOf(object.clusterId), " type ", String.valueOf(object.type)}));
                                        PayTask alipay = new PayTask(FestivalRedPacketSendActivity.this);
                                        String result = alipay.pay(object.alipayOrderString);

                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;

                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("cluster", object);
                                        msg.setData(bundle);
                                        payHandler.sendMessage(msg);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.setName("SendRedpackets");
                                payThread.start();
                            }
                        }
                        @Override
                        public void onProgress(Object data, int progress) {}
                        @Override
                        public void onException(final String errorCode, final String reason) {
                            // if action unsuccessful, show error
                            ToastUtils.show(errorCode, reason);
                            Logger.log("redpackets", "festival redpacket send", StringUtils.join(new String[]{"generate cluster failed, code:", String.valueOf(errorCode), " reason:", String.valueOf(reason)}));
                            if (sendButton != null) {
                                sendButton.setEnabled(true);
                            }
                            dismissLoadingDialog();

                            // The alarm is reported only while the IM connection is up; offline
                            // failures only show the toast and the log.
                            if (WKManager.isConnected()) {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("cluster", sessionId);
                                map.put("desc", StringUtils.join(new String[]{"生成红包簇失败（网络正常）", String.valueOf(errorCode), String.valueOf(reason)}));
                                AlarmEvent alarmEvent = new AlarmEvent();
                                alarmEvent.module = "redpackets";
                                alarmEvent.data = map;
                                alarmEvent.code = 1101;
                                alarmEvent.message = "发红包失败";
                                AlarmReporter.getInstance().report(alarmEvent);
                            }
                        }
                    }, DataCallback.class, FestivalRedPacketSendActivity.this);

            RedPacketManager manager = RedPacketManager.getInstance();

            // Stays null, so no festival extension is sent, when either the entrance or the
            // resource is missing.
            String festivalPackage = null;
            FestivalRedPacketsEntrance entrance =
                    RedPacketInterface.getInstance().getFestivalRedPacketsEntrance();

            if (entrance != null && resource != null) {
                FestivalRedPacketsMessageBodyExt festivalRedPacketsMessageBodyExt = new FestivalRedPacketsMessageBodyExt();
                festivalRedPacketsMessageBodyExt.packageMediaId = entrance
                        .festivalPackage;
                // Without a theme the extension carries only the package media id and the title.
                if (theme != null) {
                    festivalRedPacketsMessageBodyExt.themeId = theme.themeId;
                    festivalRedPacketsMessageBodyExt.bgMediaId = theme.msgBg;
                }
                festivalRedPacketsMessageBodyExt.packageName = entrance.title;

                RedPacketsClusterObjectExt redPacketsClusterObjectExt =
                        new RedPacketsClusterObjectExt();
                redPacketsClusterObjectExt.festivalRedPacket = festivalRedPacketsMessageBodyExt;

                // The extension is serialized with the application's Gson instance and passed to
                // generateCluster as one JSON string.
                festivalPackage = ((RimetApplication) AppContext.getInstance().getContext())
                        .getGson().toJson(redPacketsClusterObjectExt,
                                RedPacketsClusterObjectExt.class);
            }

            // Sends the uid, session id, amount string, packet count, chatType, conversation id,
            // blessing text, org id and festival JSON; the outcome arrives in callback.
            manager.generateCluster(AccountManager.getInstance().getUid(), sessionId, String.valueOf(amount), randomCount, null, chatType, conversationId, blessWord, orgId, null, 0l, festivalPackage, callback);
        }
    }

    /**
     * Built in a field initializer with the no-argument Handler constructor, so it binds to the
     * looper of the thread constructing the activity. The pay thread posts here so that UI work
     * happens on that thread.
     */
    final Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // PayResult splits the raw pay string into the result text and resultStatus
                    // used below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.result;
                    String resultStatus = payResult.resultStatus;

                    Logger.log("redpackets", "send", StringUtils.join(new String[]{"pay result:", String.valueOf(resultInfo), " resultStatus ", String.valueOf(resultStatus)}));

                    RedPacketsClusterObject clusterModel = null;
                    // The cluster may be absent from the bundle. A null cluster then fails the
                    // trade-number check or skips the server query.
                    if (msg.getData() != null && msg.getData().getSerializable("cluster") != null) {
                        clusterModel = (RedPacketsClusterObject) msg.getData().getSerializable("cluster");
                    }

                    if (clusterModel != null) {
                        Logger.log("redpackets", "send", StringUtils.join(new String[]{"pay result clid:", String.valueOf(clusterModel.clusterId), " type ", String.valueOf(clusterModel.type)}));
                    }
                    // 支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // verify the Alipay signature and the order fields of the result; a result
                        // without sign or sign_type has empty parts and fails the check
                        boolean hasSign = resultInfo != null && resultInfo.contains("&sign=") && resultInfo.contains("&sign_type");
                        // For a resultInfo of
                        // partner="p"&out_trade_no="b1"&sign_type="T"&sign="abc", everything after
                        // &sign= becomes the sign, "abc" once quotes are stripped, and signedData
                        // is partner="p"&out_trade_no="b1".
                        String sign = hasSign ? resultInfo.substring(resultInfo.indexOf("&sign=") + 6, resultInfo.length()) : "";
                        String signedData = hasSign ? resultInfo.substring(0, resultInfo.indexOf("&sign_type")) : "";
                        // Quotes are removed from the signature only; signedData keeps its quotes
                        // because that is the text being verified.
                        sign = sign.replace("\"", "");

                        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
                        // checkSuc starts as the signature result; the field checks below can only
                        // turn it false, never true.
                        boolean checkSuc = SignVerifier.verify(publicKey, signedData, sign);

                        // wrap the signed data in a url so its parameters can be parsed
                        String fakeUrl;
                        // Uri.parse splits a query only after a scheme and host, so signedData is
                        // prefixed with a fixed base URL, and "?" is added when signedData does
                        // not already start with one.
                        if(signedData.startsWith("?")){
                            fakeUrl = StringUtils.join(new String[]{"http://www.app.example", signedData});
                        }else{
                            fakeUrl = StringUtils.join(new String[]{"http://www.app.example", "?", signedData});
                        }

                        try {
                            Uri parsedEntries = Uri.parse(fakeUrl);
                            // Query values keep their literal quotes, so each one is compared
                            // below after the quotes are removed.
                            String partner = parsedEntries.getQueryParameter("partner");
                            String seller = parsedEntries.getQueryParameter("seller_id");
                            String out_trade_no = parsedEntries.getQueryParameter("out_trade_no");
                            String out_order_no = parsedEntries.getQueryParameter("out_order_no");


                            // inspect partner and seller id
                            if ((!TextUtils.isEmpty(partner) && !TextUtils.isEmpty(seller))) {
                                if ( (!TextUtils.isEmpty(out_trade_no)) ) {

                                    boolean isPartnerEqual = partner.replace("\"", "").equals("YOUR_ALIPAY_PARTNER_ID");
                                    boolean isSellerEqual = seller.replace("\"", "").equals("seller@merchant.example");
                                    // The trade number must equal the cluster's businessId, which
                                    // ties the payment result to the cluster from generateCluster.
                                    boolean isClusterEqual = (clusterModel != null) && out_trade_no.replace("\"", "").equals(clusterModel.businessId);

                                    if (!(checkSuc && isPartnerEqual && isSellerEqual && isClusterEqual) ) {
                                        checkSuc = false;
                                    }
                                }
                            }

                            // inspect out order no
                            if ((!TextUtils.isEmpty(out_order_no))) {
                                // When an out_order_no is present, it must also equal businessId,
                                // and any earlier failure stays false.
                                if (!(checkSuc && (clusterModel != null) && out_order_no.replace("\"", "").equals(clusterModel.businessId)) ) {
                                    checkSuc = false;
                                }
                            }

                        } catch (Exception e) {
                            // A parse failure keeps whatever value checkSuc held when it was
                            // thrown.
                            e.printStackTrace();
                        }

                        // Only a verified result sends the message and shows a centered success
                        // toast. A failed check reports an alarm with the raw result and leaves
                        // the activity open.
                        if (checkSuc) {
                            sendRedPacketMessage(clusterModel);

                            Toast toast = Toast.makeText(AppContext.getInstance().getContext(), R.string.redpackets_conversation_alipay_success, Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("newResult", resultInfo);
                            if (clusterModel != null) {
                                map.put("cluster", clusterModel.clusterId);
                            }
                            map.put("desc", "支付宝验签失败");
                            AlarmEvent alarmEvent = new AlarmEvent();
                            alarmEvent.module = "redpackets";
                            alarmEvent.data = map;
                            alarmEvent.code = 1101;
                            alarmEvent.message = "发红包失败";
                            AlarmReporter.getInstance().report(alarmEvent);
                        }

                    } else {
                        // For any other status, the server is asked about the cluster's
                        // businessId, and the message is sent only if it reports success. Without
                        // a cluster nothing happens and no dialog is shown.
                        if (clusterModel != null) {
                            showLoadingDialog(R.string.redpackets_checking_result);
                            Logger.log("redpackets", "send", StringUtils.join(new String[]{"pay result failed, quering:", String.valueOf(clusterModel.clusterId), " type ", String.valueOf(clusterModel.type)}));
                            final RedPacketsClusterObject finalClusterModel = clusterModel;
                            RedPacketManager.getInstance().queryResult(clusterModel.businessId, new DataCallback<AcquireResultObject>() {
                                @Override
                                public void onDataReceived(AcquireResultObject data) {
                                    AcquireResultObject model = (AcquireResultObject) data;
                                    dismissLoadingDialog();
                                    // The code is lower-cased before comparing, so "SUCCESS" and
                                    // "Success" both count as success.
                                    if (model.code != null && model.code.toLowerCase().equals("success") ) {
                                        sendRedPacketMessage(finalClusterModel);
                                    } else {
                                        ToastUtils.show(getString(R.string.repackets_alipay_failed));
                                    }
                                }

                                @Override
                                public void onProgress(Object data, int progress) {

                                }

                                @Override
                                public void onException(String errorCode, String reason) {
                                    // On a query error the dialog closes and the error is shown;
                                    // the message is not sent.
                                    dismissLoadingDialog();
                                    ToastUtils.show(errorCode, reason);
                                }
                            });
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies the cluster's fields into a message body, picks the custom content type, attaches
     * priority, a clusterId extension and push alert text, sends the message to conversation and
     * finishes. A null cluster does nothing and keeps the activity open.
     */
    private void sendRedPacketMessage(RedPacketsClusterObject clusterModel) {
        RedPacketsMessageBodyDo messageDo;
        if (clusterModel != null) {
            messageDo = new RedPacketsMessageBodyDo();
            messageDo.receivers = clusterModel.receivers;
            messageDo.size = clusterModel.size;
            messageDo.clusterid = clusterModel.clusterId;
            messageDo.amount = clusterModel.amount;
            messageDo.sid = clusterModel.sender;
            // The numeric oid is stored as a string and is also used to look up the org name.
            messageDo.orgId = String.valueOf(clusterModel.oid);
            messageDo.orgName = ResourceUtils.getOrgName(clusterModel.oid);
            messageDo.congrats = clusterModel.congratulations;
            messageDo.type = clusterModel.type;
            // Festival fields come from the cluster's ext, not from this activity's theme, and
            // decide the festival branch below.
            if(clusterModel.ext != null && clusterModel.ext.festivalRedPacket != null) {
                messageDo.packageMediaId = clusterModel.ext.festivalRedPacket.packageMediaId;
                messageDo.themeId = clusterModel.ext.festivalRedPacket.themeId;
                messageDo.bgMediaId = clusterModel.ext.festivalRedPacket.bgMediaId;
                messageDo.packageName = clusterModel.ext.festivalRedPacket.packageName;
            }

            // custom message type: 905 festival, 900 type 2, 901 type 0, 902 otherwise
            MessageContent.CustomMessageContent content;
            // A non-empty packageMediaId takes precedence over type, so a festival packet of type
            // 2 still gets 905.
            if (!TextUtils.isEmpty(messageDo.packageMediaId)) {
                content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(905,
                        905, "url", 0L, JsonUtils.toJson(messageDo));
            } else if (messageDo.type == 2) {
                content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(900,
                        900, "url", 0L, JsonUtils.toJson(messageDo));
            } else if (messageDo.type == 0) {
                content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(901,
                        901, "url", 0L, JsonUtils.toJson(messageDo));
            } else {
                content = IMEngine.getIMService(MessageBuilder.class).buildCustomMessageContent(902,
                        902, "url", 0L, JsonUtils.toJson(messageDo));
            }

            com.alibaba.wukong.im.Message message = IMEngine.getIMService(MessageBuilder.class).buildMessage(content);
            // The clusterId extension and priority 1 travel in MessageSendInfo.
            Map<String, String> extensions  = new HashMap<String, String>();
            extensions.put("clusterId", clusterModel.clusterId);
            MessageSendInfo msgInfo = new MessageSendInfo();
            msgInfo.priority = 1;
            msgInfo.extension = extensions;
            XPNInfo info = new XPNInfo();

            // Attributes are appended twice: the send info here, and the push info after its alert
            // text is built below.
            IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, msgInfo);

            // Alert text is a prefix, then the sender's nickname, ":" and the congratulations
            // text. For example, package name "P", nickname "N" and congratulations "Hi" give
            // "PN:Hi".
            if (!TextUtils.isEmpty(messageDo.packageMediaId)) {
                if (!TextUtils.isEmpty(messageDo.packageName)) {
                    info.alertContent = StringUtils.join(new String[]{messageDo.packageName, AccountManager.getInstance().getNickname(), ":", String.valueOf(clusterModel.congratulations)});
                } else {
                    info.alertContent = StringUtils.join(new String[]{AppContext.getInstance().getContext().getString(R.string.dt_session_list_festival_red_packet_prefix), AccountManager.getInstance().getNickname(), ":", String.valueOf(clusterModel.congratulations)});
                }
            } else {
                if (clusterModel.type == 2) {
                    info.alertContent = StringUtils.join(new String[]{AppContext.getInstance().getContext().getString(R.string.repackets_enterprise), AccountManager.getInstance().getNickname(), ":", String.valueOf(clusterModel.congratulations)});

                } else {
                    info.alertContent = StringUtils.join(new String[]{AppContext.getInstance().getContext().getString(R.string.repackets_xpn_normal), AccountManager.getInstance().getNickname(), ":", String.valueOf(clusterModel.congratulations)});
                }
            }

            Logger.log("redpackets", "send", StringUtils.join(new String[]{"redpackets msg send clid ", String.valueOf(clusterModel.clusterId), " cid ", String.valueOf(clusterModel.cid)}));

            IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, info);
            // No send callback is given, so the activity finishes right after handing off the
            // message, without waiting for the send result.
            message.passSendTo(conversation, null);
            finish();
        }
    }

}
