package com.alibaba.android.dingtalkim.fragments;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Adds the fragment's conversation to the navigation intent for the robot page.
 */
final class GroupRobotListFragment$3
  implements IntentRewriter
{
  final GroupRobotListFragment fragment;

  GroupRobotListFragment$3(GroupRobotListFragment fragment)
  {
    this.fragment = fragment;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final Intent onIntentRewrite(Intent intent)
  {
    intent.putExtra("conversation", GroupRobotListFragment.getConversation(this.fragment));
    // FLAG_ACTIVITY_CLEAR_TOP
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    return intent;
  }
}
