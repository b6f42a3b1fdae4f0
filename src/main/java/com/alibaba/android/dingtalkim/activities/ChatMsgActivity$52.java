package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$52
  implements Callback<Message>
{
  final ChatMsgActivity activity;
  final int unreadCount;
  
  ChatMsgActivity$52(ChatMsgActivity activity, int unreadCount)
  {
    this.activity = activity;
    this.unreadCount = unreadCount;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onException(String code, String reason)
  {
    onSuccess(null);
  }
  
  @Override
  public final void onProgress(Message data, int progress) {}
  
  @Override
  public final void onSuccess(Message message)
  {
    if ((this.activity.isDestroyed()) || (this.activity.listController == null)) {
      return;
    }
    if (message != null)
    {
      this.activity.listController.locateMessage(message, new ChatMsgActivity$52$1(this, message), true, "jump");
      return;
    }
    this.activity.loadMessages(0L, 0L, true);
  }
}
