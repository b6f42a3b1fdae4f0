package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$52
  implements Callback<Message>
{
  final ChatMsgActivity this$0;
  final int val$unreadCount;
  
  ChatMsgActivity$52(ChatMsgActivity paramChatMsgActivity, int paramInt)
  {
    this.this$0 = paramChatMsgActivity;
    this.val$unreadCount = paramInt;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onException(String paramString1, String paramString2)
  {
    onSuccess(null);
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
      this.this$0.listController.locateMessage(localMessage, new ChatMsgActivity$52$1(this, localMessage), true, "jump");
      return;
    }
    this.this$0.loadMessages(0L, 0L, true);
  }
}
