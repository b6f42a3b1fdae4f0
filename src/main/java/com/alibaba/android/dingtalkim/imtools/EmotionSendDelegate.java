/*
 * Handles the forward screen's result for an emotion. doLogic reads the chosen conversation and
 * the emotion fields from the intent in params[0], starts the send on the THREAD artifact, shows
 * the success toast and closes the activity. With missing or wrong params or no conversation, it
 * returns without sending or closing.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.wukong.im.Conversation;

import unnamed.MessageSender;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * Sends an emotion to the conversation the user picked on the forward screen. doLogic gets the
 * intent with the "conversation" and the emotion (intent_key_emotion_package_id, _id, _type,
 * _media_id); the screen then closes.
 */
public class EmotionSendDelegate implements ActivityLogicInjecter {
    @Override
    public void doLogic(Activity activity, Object[] params) {
        if (params == null || params.length == 0 || !(params[0] instanceof Intent)) {
            return;
        }
        Intent intent = (Intent) params[0];
        Conversation conversation = (Conversation) intent.getSerializableExtra("conversation");
        if (conversation == null) {
            return;
        }
        String packageId = intent.getStringExtra("intent_key_emotion_package_id");
        // An absent id or type falls back to 0; the package and media ids may be null.
        long emotionId = intent.getLongExtra("intent_key_emotion_id", 0L);
        int type = intent.getIntExtra("intent_key_emotion_type", 0);
        String mediaId = intent.getStringExtra("intent_key_emotion_media_id");
        MessageSender sender = new MessageSender(conversation);
        ((Thread) Doraemon.getArtifact("THREAD")).start(() -> sender.sendEmotion(packageId, emotionId, type, mediaId));
        ToastUtils.showToast(R.string.send_success);
        activity.finish();
    }

    @Override
    public void onDestroy() {
    }
}
