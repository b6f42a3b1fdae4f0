package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;

import unnamed.ReportManager;

final class ChatMsgActivity$62
  implements View.OnClickListener
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$62(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    if ((this.activity.transmitInfo != null) && (this.activity.transmitInfo.sendMsgObject != null) && (this.activity.transmitView != null) && (this.activity.transmitView.getVisibility() != View.GONE))
    {
      if ((this.activity.transmitInfo.sendMsgObject instanceof MailDo))
      {
        ReportManager.getInstance().ctrlClicked("mail_trans_to_chat_click");
        this.activity.messageSender.sendObject(this.activity.transmitInfo.sendMsgObject);
      }
      this.activity.hideTransmitView();
    }
    this.activity.clearTransmitInfo();
  }
}
