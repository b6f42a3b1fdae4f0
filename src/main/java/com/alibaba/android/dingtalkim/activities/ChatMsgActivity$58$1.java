/*
 * Once the picked video is handed off, this task resets the chat input so that nothing stays open
 * under it.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;

final class ChatMsgActivity$58$1
  implements Runnable
{
  final ChatMsgActivity$58 outer;
  
  ChatMsgActivity$58$1(ChatMsgActivity$58 outer)
  {
    this.outer = outer;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    // Close the panel the video was picked from
    ChatMsgActivity.setInputState(this.outer.activity, 0);
  }
}
