package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.List;

final class ChatMsgActivity$55
  implements Runnable
{
  final ChatMsgActivity this$0;
  final List val$results;
  final boolean val$sendOrigin;
  
  ChatMsgActivity$55(ChatMsgActivity paramChatMsgActivity, List paramList, boolean paramBoolean)
  {
    this.this$0 = paramChatMsgActivity;
    this.val$results = paramList;
    this.val$sendOrigin = paramBoolean;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if ((this.this$0.isDestroyed()) || (this.val$results == null)) {
      return;
    }
    if (this.this$0.handler != null) {
      this.this$0.handler.post(new ChatMsgActivity$55$1(this));
    }
    for (int i = 0; (i < this.val$results.size()) && (this.this$0.messageSender != null); i++)
    {
      PhotoPickResult localPhotoPickResult = (PhotoPickResult)this.val$results.get(i);
      if (localPhotoPickResult != null)
      {
        ChatMsgActivity.returnToLatestMessages(this.this$0);
        if (this.this$0.simpleSend)
        {
          this.this$0.messageSender.sendImage(localPhotoPickResult.url, (!this.val$sendOrigin) && (localPhotoPickResult.isCompressed) ? 0 : 1);
        }
        else
        {
          if (TextUtils.isEmpty(localPhotoPickResult.originUrl)) {
            localPhotoPickResult.originUrl = localPhotoPickResult.url;
          }
          this.this$0.messageSender.sendImageWithOrigin(localPhotoPickResult.url, localPhotoPickResult.originUrl, (!this.val$sendOrigin) && (localPhotoPickResult.isCompressed) ? 0 : 1);
        }
        // Space out consecutive sends
        try
        {
          Thread.sleep(500L);
        }
        catch (InterruptedException localInterruptedException) {}
      }
    }
  }
}
