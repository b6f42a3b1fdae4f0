package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

import unnamed.MessageListController;
import unnamed.ToastUtils;

final class ChatMsgActivity$53$1
  implements MessageListController.Listener
{
  final ChatMsgActivity$53 this$1;
  final Message val$message;
  
  ChatMsgActivity$53$1(ChatMsgActivity$53 param53, Message paramMessage)
  {
    this.this$1 = param53;
    this.val$message = paramMessage;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onLoaded(int paramInt, Object paramObject)
  {
    if (this.this$1.this$0.conversation == null) {
      return;
    }
    this.this$1.this$0.unreadCount = this.this$1.this$0.conversation.unreadMessageCount();
    this.this$1.this$0.conversation.resetUnreadCount();
    if (this.this$1.this$0.conversation.localExtras() != null)
    {
      this.this$1.this$0.anchorType = ((String)this.this$1.this$0.conversation.localExtras().get("anchorType"));
      this.this$1.this$0.anchorMessageId = ((String)this.this$1.this$0.conversation.localExtras().get("anchorMessageId"));
      ChatMsgActivity.jumpToAnchor(this.this$1.this$0, this.this$1.this$0.conversation);
    }
  }
  
  public final void onDataChanged(int paramInt, Object paramObject, boolean paramBoolean) {}
  
  public final void onError(int paramInt, String paramString1, String paramString2, Object paramObject)
  {
    ToastUtils.showError(paramString1, paramString2);
  }
  
  public final void onEmpty(int paramInt, Object paramObject) {}
  
  public final void onLocated(int paramInt1, int paramInt2, Object paramObject)
  {
    if (this.this$1.this$0.listView != null)
    {
      this.this$1.this$0.listView.scrollToPosition(paramInt2, 0, false, true);
      this.this$1.this$0.listView.postDelayed(new ChatMsgActivity$53$1$1(this, paramInt2), 300L);
    }
  }
  
  public final void onFinish(int paramInt, Object paramObject) {}
}
