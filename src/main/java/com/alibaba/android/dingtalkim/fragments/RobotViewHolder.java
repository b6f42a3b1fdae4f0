package com.alibaba.android.dingtalkim.fragments;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * Row holder caching the avatar view for GroupRobotListAdapter.
 */
final class RobotViewHolder
{
  AvatarImageView avatarView;

  RobotViewHolder()
  {
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
}
