/*
 * shareTo checks that there is a conversation and something to share, then sends on the THREAD
 * artifact through MessageSender. It sends a link when a share URL is present and plain text
 * otherwise. sendResult records the outcome as the activity result, with RESULT_OK only for code
 * 0. Success also finishes the activity; a send error only sets the result and leaves the screen
 * open.
 */
package com.alibaba.android.dingtalkim.models;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import unnamed.MessageSender;

/**
 * Shares what another app handed over ("outShare") into a conversation: a web page
 * (android.intent.ding.EXTRA_SHARE_URL with _TITLE, _PIC_URL and the text) or a text
 * (Intent.EXTRA_TEXT). The app hears how it went in the screen's result
 * (android.intent.ding.EXTRA_RESULT_CODE, 0 done; and _RESULT_MSG).
 */
public final class ShareDelegate {
    private final Activity activity;
    private final Intent intent;

    public ShareDelegate(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public void shareTo(Conversation conversation) {
        String text = intent.getStringExtra(Intent.EXTRA_TEXT);
        String url = intent.getStringExtra("android.intent.ding.EXTRA_SHARE_URL");
        // Example: no conversation gives -3 with "no conversation"; a conversation with neither
        // text nor URL gives -3 with "nothing to share".
        if (conversation == null || (TextUtils.isEmpty(text) && TextUtils.isEmpty(url))) {
            sendResult(-3, conversation == null ? "no conversation" : "nothing to share");
            return;
        }
        MessageSender sender = new MessageSender(conversation);
        // The listener is in place before the send thread starts, so it is there for every send
        // callback.
        sender.listener = new MessageSender.MessageSendListener() {
            @Override
            public void onSendProgress(Message message, int progress) {
            }

            @Override
            public void onSendSuccess(Message message) {
                sendResult(0, "ok");
                activity.finish();
            }

            @Override
            public void onSendError(Message message, String code, String reason) {
                sendResult(-1, reason);
            }
        };
        ((Thread) Doraemon.getArtifact("THREAD")).start(() -> {
            // The URL alone decides the message kind; text without a URL is sent as a plain text
            // message with no attributes.
            if (TextUtils.isEmpty(url)) {
                sender.sendTextWithAttributes(text, null);
            } else {
                sender.sendLink(intent.getStringExtra("android.intent.ding.EXTRA_SHARE_TITLE"), text, url,
                        intent.getStringExtra("android.intent.ding.EXTRA_SHARE_PIC_URL"));
            }
        });
    }

    public void sendResult(int code, String message) {
        Intent result = new Intent();
        result.putExtra("android.intent.ding.EXTRA_RESULT_CODE", code);
        result.putExtra("android.intent.ding.EXTRA_RESULT_MSG", message);
        // Only sets the result; the other app receives it once the activity finishes.
        activity.setResult(code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
    }
}
