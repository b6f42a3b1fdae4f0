package com.alibaba.android.dingtalkim.activities;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;

import unnamed.ReportManager;

final class ChatMsgActivity$62
  implements View.OnClickListener
{
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$62(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if ((this.this$0.transmitInfo != null) && (this.this$0.transmitInfo.sendMsgObject != null) && (this.this$0.transmitView != null) && (this.this$0.transmitView.getVisibility() != 8))
    {
      if ((this.this$0.transmitInfo.sendMsgObject instanceof MailDo))
      {
        ReportManager.getInstance().ctrlClicked("mail_trans_to_chat_click");
        this.this$0.messageSender.sendObject(this.this$0.transmitInfo.sendMsgObject);
      }
      this.this$0.hideTransmitView();
    }
    this.this$0.clearTransmitInfo();
  }
}
