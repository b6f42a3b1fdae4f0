/*
 * UI-side step of loading group conversations. It is posted to the fragment's handler with the
 * filtered list from the background step. It replaces the fragment's conversation list with that
 * data, sorts it with ConversationComparator, refreshes the view, and records the loaded count in
 * an "im" trace.
 */
package com.alibaba.android.dingtalkim.fragments;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.doraemon.trace.Trace;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.ConversationComparator;
import unnamed.Logger;

final class GroupConversationFragment$6$1$1 implements Runnable
{
  final GroupConversationFragment$6$1 task;
  final ArrayList tmpData;

  GroupConversationFragment$6$1$1(GroupConversationFragment$6$1 task, ArrayList tmpData)
  {
    this.task = task;
    this.tmpData = tmpData;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void run()
  {
    Trace trace = null;
    try
    {
      // Clearing and then calling addAll keeps the same list instance, so the sort and refresh act
      // on the list the fragment holds.
      GroupConversationFragment.getConversations(this.task.callback.fragment).clear();
      GroupConversationFragment.getConversations(this.task.callback.fragment).addAll(this.tmpData);
      Collections.sort(GroupConversationFragment.getConversations(this.task.callback.fragment), new ConversationComparator());
      GroupConversationFragment.refreshList(this.task.callback.fragment);
      // The trace starts only after the refresh; if an earlier step throws, trace stays null and
      // the finally block skips endTrace.
      trace = Logger.startTrace("im", DingtalkBaseConsts.IM_TRACE_TAG);
      trace.info(new String[] { "load gp sz=" + this.tmpData.size() });
      return;
    }
    finally
    {
      if (trace != null) {
        trace.endTrace();
      }
    }
  }
}
