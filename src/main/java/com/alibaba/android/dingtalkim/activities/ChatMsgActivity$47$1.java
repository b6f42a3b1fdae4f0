package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$47$1
  implements Callback<Message>
{
  final ChatMsgActivity$47 this$1;
  final Message val$message;
  
  ChatMsgActivity$47$1(ChatMsgActivity$47 param47, Message paramMessage)
  {
    this.this$1 = param47;
    this.val$message = paramMessage;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onException(String paramString1, String paramString2) {}
  
  @Override
  public final void onProgress(Message paramObject, int paramInt) {}
  
  @Override
  public final void onSuccess(Message paramObject)
  {
    // The first unread message; none, or the newest itself, needs no tip
    if ((this.this$1.this$0.isDestroyed()) || (paramObject == null) || (paramObject.equals(this.val$message))) {
      return;
    }
    this.this$1.this$0.showUnreadTip(paramObject);
  }
}
