package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;

final class ChatMsgActivity$60
  implements SwipeRefreshLayout.OnRefreshListener
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$60(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onRefresh()
  {
    this.activity.loadMoreMessages(this.activity.getAnchorTime());
  }
}
