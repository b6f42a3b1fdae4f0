/*
 * Once the picked photos are handed off, this task resets the chat input so that nothing stays
 * open under it.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

final class ChatMsgActivity$55$1
  implements Runnable
{
  final ChatMsgActivity$55 outer;
  
  ChatMsgActivity$55$1(ChatMsgActivity$55 outer)
  {
    this.outer = outer;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    // Close the panel the photos were picked from
    ChatMsgActivity.setInputState(this.outer.activity, 0);
  }
}
