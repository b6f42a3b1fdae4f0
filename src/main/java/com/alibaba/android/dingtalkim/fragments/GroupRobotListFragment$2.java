package com.alibaba.android.dingtalkim.fragments;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;

import java.util.List;

import unnamed.DataCallback;
import unnamed.ToastUtils;

/**
 * Robot list load callback.
 */
final class GroupRobotListFragment$2
  implements DataCallback<List<BotModelObject>>
{
  final GroupRobotListFragment fragment;

  GroupRobotListFragment$2(GroupRobotListFragment fragment)
  {
    this.fragment = fragment;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onDataReceived(List<BotModelObject> robots)
  {
    if (this.fragment.isAdded()) {
      GroupRobotListFragment.showRobots(this.fragment, robots, false);
    }
  }
  
  /**
   * The error toast is shown even when the fragment is detached. The list update is not.
   */
  public final void onException(String code, String reason)
  {
    ToastUtils.showError(code, reason);
    if (this.fragment.isAdded()) {
      // A failed load passes null robots with the flag set to true, unlike the success path.
      GroupRobotListFragment.showRobots(this.fragment, null, true);
    }
  }
  
  public final void onProgress(Object data, int progress) {}
}
