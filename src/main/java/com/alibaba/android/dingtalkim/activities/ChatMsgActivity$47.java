package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$47
  implements Runnable
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$47(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if ((this.activity.isDestroyed()) || (this.activity.conversation == null) || (this.activity.listController == null) || (this.activity.listController.getMessages() == null) || (this.activity.listController.getMessages().size() <= 0) || (this.activity.listView == null) || (!this.activity.listController.reachedBottom) || (this.activity.unreadCount <= 0)) {
      return;
    }
    Message newest = this.activity.listController.getMessages().get(this.activity.listController.getMessages().size() - 1);
    // Look up the first unread message, counted back from the newest one
    newest.getOffsetMessage(-(this.activity.unreadCount - 1), Message.CreatorType.SELF, true, (Callback)((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new ChatMsgActivity$47$1(this, newest), Callback.class, this.activity));
  }
}
