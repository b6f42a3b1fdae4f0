/*
 * Callback for the group conversation list request. On success it starts the filtering task on a
 * thread from the "THREAD" artifact at IMMEDIATE priority. On failure it refreshes the list and
 * shows the reason only while the fragment is added, then drops the offline timing for
 * "group_conversation". The shared Statistics object is passed on so the background task can close
 * its timings.
 */
package com.alibaba.android.dingtalkim.fragments;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.ToastUtils;

final class GroupConversationFragment$6
  implements Callback<List<Conversation>>
{
  final GroupConversationFragment fragment;
  final Statistics statistics;

  GroupConversationFragment$6(GroupConversationFragment fragment, Statistics statistics)
  {
    this.fragment = fragment;
    this.statistics = statistics;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onException(String code, String reason)
  {
    // The isAdded check keeps UI calls off a fragment that is not attached, while the statistics
    // cleanup runs in both cases.
    if (this.fragment.isAdded())
    {
      GroupConversationFragment.refreshList(this.fragment);
      ToastUtils.showToast(reason);
    }
    this.statistics.removeOffLineDurationStatistics("group_conversation");
  }
  
  /**
   * Partial progress is ignored; only onSuccess or onException acts.
   */
  public final void onProgress(List<Conversation> data, int progress) {}
  
  public final void onSuccess(List<Conversation> conversations)
  {
    com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread)Doraemon.getArtifact("THREAD");
    thread.setPriority(Priority.IMMEDIATE);
    thread.start(new GroupConversationFragment$6$1(this, conversations));
  }
}
