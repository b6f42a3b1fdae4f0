package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView;
import com.alibaba.wukong.im.Message;

import unnamed.LoadNextCallback;
import unnamed.MessageListController;

final class ChatMsgActivity$64
  implements ChatMsgListView.OnLoadListener
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$64(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onLoadPrevious()
  {
    this.activity.loadMoreMessages(this.activity.getAnchorTime());
  }
  
  @Override
  public final void onLoadNext()
  {
    long anchorTime = this.activity.getAnchorTime();
    if (this.activity.listController != null)
    {
      MessageListController controller = this.activity.listController;
      ChatMsgActivity$94 listener = new ChatMsgActivity$94(this.activity);
      if ((!controller.loading) && (!controller.reachedBottom) && (controller.conversation != null))
      {
        controller.setLoading(true);
        controller.enqueue(new MessageListController.Loader(controller, listener));
        controller.startLoad(MessageListController.LOAD_NEXT, "load_next");
        Message last = null;
        if ((controller.messages != null) && (controller.messages.size() > 0)) {
          last = controller.messages.get(controller.messages.size() - 1);
        }
        LoadNextCallback callback = new LoadNextCallback(controller, "load_next");
        // A zero time loads from the server, otherwise only local messages up to that time
        if (anchorTime == 0L)
        {
          if (controller.anchorMode)
          {
            controller.conversation.listNextMessagesAroundAnchor(last, true, 21, callback);
            return;
          }
          controller.conversation.listNextMessages(last, 21, callback);
          return;
        }
        controller.conversation.listNextLocalMessages(last, 21, 0, anchorTime, callback);
      }
    }
  }
}
