package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import unnamed.LoadNextCallback;
import unnamed.MessageListController;

final class ChatMsgActivity$64
  implements ChatMsgListView.OnLoadListener
{
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$64(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onLoadPrevious()
  {
    this.this$0.loadMoreMessages(this.this$0.getAnchorTime());
  }
  
  @Override
  public final void onLoadNext()
  {
    ChatMsgActivity localChatMsgActivity = this.this$0;
    long l = this.this$0.getAnchorTime();
    if (localChatMsgActivity.listController != null)
    {
      MessageListController localMessageListController = localChatMsgActivity.listController;
      ChatMsgActivity$94 localListener = new ChatMsgActivity$94(localChatMsgActivity);
      if ((!localMessageListController.loading) && (!localMessageListController.reachedBottom) && (localMessageListController.conversation != null))
      {
        localMessageListController.setLoading(true);
        localMessageListController.enqueue(new MessageListController.Loader(localMessageListController, localListener));
        localMessageListController.startLoad(2, "load_next");
        Message localMessage = null;
        if ((localMessageListController.messages != null) && (localMessageListController.messages.size() > 0)) {
          localMessage = (Message)localMessageListController.messages.get(localMessageListController.messages.size() - 1);
        }
        LoadNextCallback localLoadNextCallback = new LoadNextCallback(localMessageListController, "load_next");
        // A zero time loads from the server, otherwise only local messages up to that time
        if (l == 0L)
        {
          if (localMessageListController.anchorMode)
          {
            localMessageListController.conversation.listNextMessagesAroundAnchor(localMessage, true, 21, (Callback)localLoadNextCallback);
            return;
          }
          localMessageListController.conversation.listNextMessages(localMessage, 21, (Callback)localLoadNextCallback);
          return;
        }
        localMessageListController.conversation.listNextLocalMessages(localMessage, 21, 0, l, (Callback)localLoadNextCallback);
      }
    }
  }
}
