package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.List;

final class ChatMsgActivity$55
  implements Runnable
{
  final ChatMsgActivity activity;
  final List<PhotoPickResult> results;
  final boolean sendOrigin;
  
  ChatMsgActivity$55(ChatMsgActivity activity, List<PhotoPickResult> results, boolean sendOrigin)
  {
    this.activity = activity;
    this.results = results;
    this.sendOrigin = sendOrigin;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void run()
  {
    if ((this.activity.isDestroyed()) || (this.results == null)) {
      return;
    }
    if (this.activity.handler != null) {
      this.activity.handler.post(new ChatMsgActivity$55$1(this));
    }
    for (int i = 0; (i < this.results.size()) && (this.activity.messageSender != null); i++)
    {
      PhotoPickResult result = this.results.get(i);
      if (result != null)
      {
        ChatMsgActivity.returnToLatestMessages(this.activity);
        if (this.activity.simpleSend)
        {
          this.activity.messageSender.sendImage(result.url, (!this.sendOrigin) && (result.isCompressed) ? 0 : 1);
        }
        else
        {
          if (TextUtils.isEmpty(result.originUrl)) {
            result.originUrl = result.url;
          }
          this.activity.messageSender.sendImageWithOrigin(result.url, result.originUrl, (!this.sendOrigin) && (result.isCompressed) ? 0 : 1);
        }
        // Space out consecutive sends
        try
        {
          Thread.sleep(500L);
        }
        catch (InterruptedException e) {}
      }
    }
  }
}
