package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.ToastUtils;

final class ChatMsgActivity$53
  implements Callback<Message>
{
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$53(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onException(String paramString1, String paramString2)
  {
    ToastUtils.showError(paramString1, paramString2);
  }
  
  @Override
  public final void onProgress(Message paramObject, int paramInt) {}
  
  @Override
  public final void onSuccess(Message paramObject)
  {
    Message localMessage = (Message)paramObject;
    if ((this.this$0.isDestroyed()) || (this.this$0.listController == null)) {
      return;
    }
    if (localMessage != null)
    {
      this.this$0.listController.locateMessage(localMessage, new ChatMsgActivity$53$1(this, localMessage), true, "jump");
      return;
    }
    this.this$0.loadMessages(0L, 0L, true);
  }
}
