package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

final class ChatMsgActivity$58$1
  implements Runnable
{
  final ChatMsgActivity$58 this$1;
  
  ChatMsgActivity$58$1(ChatMsgActivity$58 param58)
  {
    this.this$1 = param58;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    // Close the panel the video was picked from
    ChatMsgActivity.setInputState(this.this$1.this$0, 0);
  }
}
