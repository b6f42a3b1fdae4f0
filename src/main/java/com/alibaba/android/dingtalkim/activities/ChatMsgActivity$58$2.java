package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

import unnamed.ResourceIds;
import unnamed.ToastUtils;

final class ChatMsgActivity$58$2
  implements Runnable
{
  final ChatMsgActivity$58 outer;
  
  ChatMsgActivity$58$2(ChatMsgActivity$58 outer)
  {
    this.outer = outer;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    ToastUtils.show(this.outer.activity.getString(ResourceIds.string.dt_im_video_send_limited), 1);
  }
}
