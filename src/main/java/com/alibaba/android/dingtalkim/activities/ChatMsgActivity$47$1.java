/*
 * The result callback for the first-unread lookup that ChatMsgActivity$47 starts. It keeps the
 * newest message so it can tell whether the lookup found anything older. Errors and progress are
 * ignored.
 */
package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ChatMsgActivity$47$1
  implements Callback<Message>
{
  final ChatMsgActivity$47 outer;
  /**
   * The newest message shown; if the lookup returns this same message, there is nothing above it
   * to point to.
   */
  final Message newest;
  
  ChatMsgActivity$47$1(ChatMsgActivity$47 outer, Message newest)
  {
    this.outer = outer;
    this.newest = newest;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onException(String code, String reason) {}
  
  @Override
  public final void onProgress(Message data, int progress) {}
  
  @Override
  public final void onSuccess(Message firstUnread)
  {
    // The first unread message; none, or the newest itself, needs no tip
    if ((this.outer.activity.isDestroyed()) || (firstUnread == null) || (firstUnread.equals(this.newest))) {
      return;
    }
    // The tip shows the activity's unreadCount and jumps to this message when tapped.
    this.outer.activity.showUnreadTip(firstUnread);
  }
}
