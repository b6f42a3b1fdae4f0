package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

final class ChatMsgActivity$55$1
  implements Runnable
{
  final ChatMsgActivity$55 this$1;
  
  ChatMsgActivity$55$1(ChatMsgActivity$55 param55)
  {
    this.this$1 = param55;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    // Close the panel the photos were picked from
    ChatMsgActivity.setInputState(this.this$1.this$0, 0);
  }
}
