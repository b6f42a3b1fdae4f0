package com.alibaba.android.dingtalkim.activities;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;
import com.alibaba.wukong.im.Message;

import unnamed.MessageViewHolder;
import unnamed.ReportManager;

final class ChatMsgActivity$49
  implements MessageViewHolder.Listener
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$49(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onMessageRecalled(Message message)
  {
    if ((this.activity.selectedMessage != null) && (this.activity.selectedMessage.equals(message))) {
      this.activity.dismissSelectedMessage();
    }
    if ((message != null) && (message.messageContent().type() == 700)) {
      ChatMsgActivity.removeMessageActionState(this.activity, message.messageId());
    }
  }
  
  public final void onMailActionClicked(Message message, MessageViewHolder.ActionItem item)
  {
    MailDo mail = (MailDo)item.data;
    mail.mailId = Long.toString(message.messageId());
    if (item.action == MessageViewHolder.ActionItem.FORWARD)
    {
      ReportManager.getInstance().ctrlClicked("mail_chat_transmit_click");
      MailInterface.getInstance().transmitMail(this.activity, mail, 3);
    }
    else if (item.action == MessageViewHolder.ActionItem.REPLY)
    {
      boolean singleChat = false;
      if ((this.activity.conversation != null) && (this.activity.conversation.type() == 1)) {
        singleChat = true;
      }
      ReportManager.getInstance().ctrlClicked("mail_chat_reply_click");
      MailInterface.getInstance().replyMail(this.activity, mail, singleChat ? this.activity.conversation : null, 1);
    }
    else if (item.action == MessageViewHolder.ActionItem.REPLY_ALL)
    {
      ReportManager.getInstance().ctrlClicked("mail_chat_replyall_click");
      MailInterface.getInstance().replyMail(this.activity, mail, this.activity.conversation, 2);
    }
  }
  
  public final void onMessageUpdated(Message message)
  {
    if (this.activity.pendingMessageTracker == null) {
      return;
    }
    if ((!this.activity.pendingMessageTracker.done) && (this.activity.pendingMessageTracker.message != null) && (message != null) && (message.status() == Message.MessageStatus.SENT) && (this.activity.pendingMessageTracker.message.equals(message)))
    {
      this.activity.pendingMessageTracker.message = message;
      if (message.unReadCount() == 0) {
        this.activity.pendingMessageTracker.finish();
      }
      if (message.privateTag() == DingtalkBaseConsts.PRIVATE_MESSAGE_TAG) {
        this.activity.pendingMessageTracker.finish();
      }
    }
  }
  
  public final void onMessageDeleted(Message message)
  {
    if (this.activity.pendingMessageTracker == null) {
      return;
    }
    if ((!this.activity.pendingMessageTracker.done) && (this.activity.pendingMessageTracker.message != null) && (message != null) && (this.activity.pendingMessageTracker.message.equals(message))) {
      this.activity.pendingMessageTracker.finish();
    }
  }
  
  public final void onMessageContentUpdated(Message message)
  {
    if ((message == null) || (message.messageContent() == null) || (message.messageContent().type() != 202) || (this.activity.adapter == null)) {
      return;
    }
    this.activity.adapter.notifyDataSetChanged();
  }
}
