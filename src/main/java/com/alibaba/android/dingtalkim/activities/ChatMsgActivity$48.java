package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$48
  implements View.OnClickListener
{
  final ChatMsgActivity this$0;
  final Message val$message;
  
  ChatMsgActivity$48(ChatMsgActivity paramChatMsgActivity, Message paramMessage)
  {
    this.this$0 = paramChatMsgActivity;
    this.val$message = paramMessage;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    ChatMsgActivity localChatMsgActivity = this.this$0;
    Message localMessage = this.val$message;
    if (localChatMsgActivity.listController == null) {
      return;
    }
    int i = localChatMsgActivity.listController.locateMessage(localMessage, new ChatMsgActivity$95(localChatMsgActivity), true, "jump");
    if ((i >= 0) && (localChatMsgActivity.listView != null)) {
      localChatMsgActivity.listView.scrollToPosition(i, 0, true, true);
    }
  }
}
