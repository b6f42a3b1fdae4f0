package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.MessageContent;

import unnamed.MessageViewHolder;

final class ChatMsgActivity$53$1$1
  implements Runnable
{
  final ChatMsgActivity$53$1 this$2;
  final int val$anchorPosition;
  
  ChatMsgActivity$53$1$1(ChatMsgActivity$53$1 param1, int paramInt)
  {
    this.this$2 = param1;
    this.val$anchorPosition = paramInt;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if ((this.this$2.this$1.this$0.isDestroyed()) || (this.this$2.this$1.this$0.listView == null)) {
      return;
    }
    View localView = this.this$2.this$1.this$0.listView.getItemView(this.val$anchorPosition);
    if (localView == null) {
      return;
    }
    MessageViewHolder localMessageViewHolder = (MessageViewHolder)localView.getTag();
    if ((localMessageViewHolder == null) || (this.this$2.val$message == null) || (localMessageViewHolder.messageId != this.this$2.val$message.messageId())) {
      return;
    }
    // Long text messages are not refreshed
    if ((this.this$2.val$message.messageContent() != null) && ((this.this$2.val$message.messageContent() instanceof MessageContent.TextContent)) && (((MessageContent.TextContent)this.this$2.val$message.messageContent()).text() != null) && (((MessageContent.TextContent)this.this$2.val$message.messageContent()).text().length() > 400)) {
      return;
    }
    localMessageViewHolder.refresh();
  }
}
