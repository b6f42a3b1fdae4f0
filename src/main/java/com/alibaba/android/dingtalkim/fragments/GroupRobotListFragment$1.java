package com.alibaba.android.dingtalkim.fragments;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.receiver.ImRobotConversationReceiver;
import com.alibaba.wukong.im.Conversation;

/**
 * Robot change receiver for one conversation. Each change is dropped once the fragment is no
 * longer added.
 */
final class GroupRobotListFragment$1
  extends ImRobotConversationReceiver
{
  final GroupRobotListFragment fragment;

  /**
   * The activity and conversation go straight to ImRobotConversationReceiver.
   */
  GroupRobotListFragment$1(GroupRobotListFragment fragment, Activity activity, Conversation conversation)
  {
    super(activity, conversation);
    this.fragment = fragment;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  /**
   * This check keeps a detached fragment's list from being changed by late events.
   */
  protected final void onBotAdded(BotModelObject robot)
  {
    if (this.fragment.isAdded()) {
      GroupRobotListFragment.addRobot(this.fragment, robot);
    }
  }
  
  protected final void onBotRemoved(BotModelObject robot)
  {
    if (this.fragment.isAdded()) {
      GroupRobotListFragment.removeRobot(this.fragment, robot);
    }
  }
  
  protected final void onBotUpdated(BotModelObject robot)
  {
    if (this.fragment.isAdded()) {
      GroupRobotListFragment.updateRobot(this.fragment, robot);
    }
  }
}
