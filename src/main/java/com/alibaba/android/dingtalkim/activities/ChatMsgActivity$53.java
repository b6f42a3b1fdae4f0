package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.ToastUtils;

final class ChatMsgActivity$53
  implements Callback<Message>
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$53(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onException(String code, String reason)
  {
    ToastUtils.showError(code, reason);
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
      this.activity.listController.locateMessage(message, new ChatMsgActivity$53$1(this, message), true, "jump");
      return;
    }
    this.activity.loadMessages(0L, 0L, true);
  }
}
