package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.video.VideoExtendObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import unnamed.FileExistenceChecker;

final class ChatMsgActivity$58
  implements Runnable
{
  final ChatMsgActivity activity;
  final PhotoPickResult result;
  
  ChatMsgActivity$58(ChatMsgActivity activity, PhotoPickResult result)
  {
    this.activity = activity;
    this.result = result;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if (this.activity.handler != null) {
      this.activity.handler.post(new ChatMsgActivity$58$1(this));
    }
    if ((!FileExistenceChecker.check(this.result.url, false)) && ((!FileExistenceChecker.check(this.result.url, null)) || (!FileExistenceChecker.check(this.result.url, true))))
    {
      ChatMsgActivity.returnToLatestMessages(this.activity);
      if ((!this.activity.simpleSend) && (this.result.extension != null) && ((this.result.extension instanceof VideoExtendObject)))
      {
        VideoExtendObject video = (VideoExtendObject)this.result.extension;
        this.activity.messageSender.sendVideo(this.result.url, video.size, video.duration, video.width, video.height, video.picUrl);
      }
    }
    else if (this.activity.handler != null)
    {
      this.activity.handler.post(new ChatMsgActivity$58$2(this));
    }
  }
}
