package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;

final class ChatMsgActivity$60
  implements SwipeRefreshLayout.OnRefreshListener
{
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$60(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onRefresh()
  {
    this.this$0.loadMoreMessages(this.this$0.getAnchorTime());
  }
}
