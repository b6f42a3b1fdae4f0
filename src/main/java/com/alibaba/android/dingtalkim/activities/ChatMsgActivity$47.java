package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$47
  implements Runnable
{
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$47(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if ((this.this$0.isDestroyed()) || (this.this$0.conversation == null) || (this.this$0.listController == null) || (this.this$0.listController.getMessages() == null) || (this.this$0.listController.getMessages().size() <= 0) || (this.this$0.listView == null) || (!this.this$0.listController.reachedBottom) || (this.this$0.unreadCount <= 0)) {
      return;
    }
    Message localMessage = (Message)this.this$0.listController.getMessages().get(this.this$0.listController.getMessages().size() - 1);
    int i = this.this$0.unreadCount;
    i = -(i - 1);
    // Look up the first unread message, counted back from the newest one
    localMessage.getOffsetMessage(i, Message.CreatorType.SELF, true, (Callback)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ChatMsgActivity$47$1(this, localMessage), Callback.class, this.this$0));
  }
}
