package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$48
  implements View.OnClickListener
{
  final ChatMsgActivity activity;
  final Message firstUnread;
  
  ChatMsgActivity$48(ChatMsgActivity activity, Message firstUnread)
  {
    this.activity = activity;
    this.firstUnread = firstUnread;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    if (this.activity.listController == null) {
      return;
    }
    int position = this.activity.listController.locateMessage(this.firstUnread, new ChatMsgActivity$95(this.activity), true, "jump");
    if ((position >= 0) && (this.activity.listView != null)) {
      this.activity.listView.scrollToPosition(position, 0, true, true);
    }
  }
}
