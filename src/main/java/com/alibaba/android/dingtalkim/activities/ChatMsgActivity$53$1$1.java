package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.MessageContent;

import unnamed.MessageViewHolder;

final class ChatMsgActivity$53$1$1
  implements Runnable
{
  final ChatMsgActivity$53$1 outer;
  final int anchorPosition;
  
  ChatMsgActivity$53$1$1(ChatMsgActivity$53$1 outer, int anchorPosition)
  {
    this.outer = outer;
    this.anchorPosition = anchorPosition;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if ((this.outer.outer.activity.isDestroyed()) || (this.outer.outer.activity.listView == null)) {
      return;
    }
    View itemView = this.outer.outer.activity.listView.getItemView(this.anchorPosition);
    if (itemView == null) {
      return;
    }
    MessageViewHolder holder = (MessageViewHolder)itemView.getTag();
    if ((holder == null) || (this.outer.message == null) || (holder.messageId != this.outer.message.messageId())) {
      return;
    }
    // Long text messages are not refreshed
    if ((this.outer.message.messageContent() != null) && ((this.outer.message.messageContent() instanceof MessageContent.TextContent)) && (((MessageContent.TextContent)this.outer.message.messageContent()).text() != null) && (((MessageContent.TextContent)this.outer.message.messageContent()).text().length() > 400)) {
      return;
    }
    holder.refresh();
  }
}
