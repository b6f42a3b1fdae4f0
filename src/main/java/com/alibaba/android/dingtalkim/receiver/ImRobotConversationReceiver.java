/*
 * Narrows the local robot broadcasts to one group and sends each one, by its action, to one of
 * three abstract hooks that a subclass supplies. Registration happens in the constructor, so an
 * instance listens as soon as it exists and keeps listening until unregister is called. The
 * activity is held only to reach LocalBroadcastManager for both steps.
 */
package com.alibaba.android.dingtalkim.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.wukong.im.Conversation;

/**
 * Hears the robot changes of one group (the local broadcasts action_im_robot_created, _deleted
 * and _updated) from the time it is made until unregister().
 */
public abstract class ImRobotConversationReceiver extends BroadcastReceiver {
    private final Activity activity;
    private final Conversation conversation;

    public ImRobotConversationReceiver(Activity activity, Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_im_robot_created");
        filter.addAction("action_im_robot_deleted");
        filter.addAction("action_im_robot_updated");
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, filter);
    }

    public void unregister() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without a BotModelObject under intent_key_robot_object is dropped before any
        // hook runs.
        BotModelObject bot = (BotModelObject) intent.getSerializableExtra("intent_key_robot_object");
        if (bot == null) {
            return;
        }
        // The robot's group, else the group the broadcast names; a robot of another group is
        // not this receiver's.
        String cid = bot.conv != null ? bot.conv.cid : null;
        if (cid == null && intent.getSerializableExtra("conversation") instanceof Conversation) {
            cid = ((Conversation) intent.getSerializableExtra("conversation")).conversationId();
        }
        // Groups are compared only when both ids are known: with cid "a" and this receiver's group
        // "b" the broadcast is skipped, but a null cid or a null conversation lets it through.
        if (cid != null && conversation != null && !cid.equals(conversation.conversationId())) {
            return;
        }
        String action = intent.getAction();
        if ("action_im_robot_created".equals(action)) {
            onBotAdded(bot);
        } else if ("action_im_robot_deleted".equals(action)) {
            onBotRemoved(bot);
        } else {
            onBotUpdated(bot);
        }
    }

    protected abstract void onBotAdded(BotModelObject bot);

    protected abstract void onBotRemoved(BotModelObject bot);

    protected abstract void onBotUpdated(BotModelObject bot);
}
