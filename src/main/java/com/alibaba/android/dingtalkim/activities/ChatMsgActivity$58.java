package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import unnamed.FileExistenceChecker;

final class ChatMsgActivity$58
  implements Runnable
{
  final ChatMsgActivity this$0;
  final PhotoPickResult val$result;
  
  ChatMsgActivity$58(ChatMsgActivity paramChatMsgActivity, PhotoPickResult paramPhotoPickResult)
  {
    this.this$0 = paramChatMsgActivity;
    this.val$result = paramPhotoPickResult;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if (this.this$0.handler != null) {
      this.this$0.handler.post(new ChatMsgActivity$58$1(this));
    }
    if ((!FileExistenceChecker.check(this.val$result.url, false)) && ((!FileExistenceChecker.check(this.val$result.url, null)) || (!FileExistenceChecker.check(this.val$result.url, true))))
    {
      ChatMsgActivity.returnToLatestMessages(this.this$0);
      if ((!this.this$0.simpleSend) && (this.val$result.extension != null) && ((this.val$result.extension instanceof VideoExtendObject)))
      {
        VideoExtendObject localVideoExtendObject = (VideoExtendObject)this.val$result.extension;
        this.this$0.messageSender.sendVideo(this.val$result.url, localVideoExtendObject.size, localVideoExtendObject.duration, localVideoExtendObject.width, localVideoExtendObject.height, localVideoExtendObject.picUrl);
      }
    }
    else if (this.this$0.handler != null)
    {
      this.this$0.handler.post(new ChatMsgActivity$58$2(this));
    }
  }
}
