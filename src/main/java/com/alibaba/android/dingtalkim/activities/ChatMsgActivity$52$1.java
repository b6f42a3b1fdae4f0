package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

import unnamed.MessageListController;
import unnamed.ToastUtils;

final class ChatMsgActivity$52$1
  implements MessageListController.Listener
{
  final ChatMsgActivity$52 outer;
  final Message message;
  
  ChatMsgActivity$52$1(ChatMsgActivity$52 outer, Message message)
  {
    this.outer = outer;
    this.message = message;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onLoaded(int kind, Object data)
  {
    if (this.outer.activity.conversation == null) {
      return;
    }
    this.outer.activity.unreadCount = this.outer.activity.conversation.unreadMessageCount();
    this.outer.activity.conversation.resetUnreadCount();
    if (this.outer.activity.conversation.localExtras() != null)
    {
      this.outer.activity.anchorType = this.outer.activity.conversation.localExtras().get("anchorType");
      this.outer.activity.anchorMessageId = this.outer.activity.conversation.localExtras().get("anchorMessageId");
      ChatMsgActivity.jumpToAnchor(this.outer.activity, this.outer.activity.conversation);
    }
  }
  
  public final void onDataChanged(int kind, Object data, boolean hasOlder)
  {
    if (this.outer.unreadCount > 9) {
      if (this.outer.activity.adapter != null) {
        this.outer.activity.adapter.firstUnreadMessage = this.message;
      }
    }
  }
  
  public final void onError(int kind, String code, String reason, Object data)
  {
    ToastUtils.showError(code, reason);
  }
  
  public final void onEmpty(int kind, Object data) {}
  
  public final void onLocated(int kind, int position, Object data)
  {
    if (this.outer.activity.listView != null) {
      this.outer.activity.listView.scrollToPosition(position, 0, false, true);
    }
  }
  
  public final void onFinish(int kind, Object data) {}
}
