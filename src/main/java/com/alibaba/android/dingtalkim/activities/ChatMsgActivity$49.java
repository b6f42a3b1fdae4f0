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
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$49(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onMessageRecalled(Message paramMessage)
  {
    if ((this.this$0.selectedMessage != null) && (this.this$0.selectedMessage.equals(paramMessage))) {
      this.this$0.dismissSelectedMessage();
    }
    if ((paramMessage != null) && (paramMessage.messageContent().type() == 700)) {
      ChatMsgActivity.removeMessageActionState(this.this$0, paramMessage.messageId());
    }
  }
  
  public final void onMailActionClicked(Message paramMessage, MessageViewHolder.ActionItem paramActionItem)
  {
    MailDo localMailDo = (MailDo)paramActionItem.data;
    localMailDo.mailId = Long.toString(paramMessage.messageId());
    if (paramActionItem.action == MessageViewHolder.ActionItem.FORWARD)
    {
      ReportManager.getInstance().ctrlClicked("mail_chat_transmit_click");
      MailInterface.getInstance().transmitMail(this.this$0, localMailDo, 3);
    }
    else if (paramActionItem.action == 0)
    {
      boolean bool = false;
      if ((this.this$0.conversation != null) && (this.this$0.conversation.type() == 1)) {
        bool = true;
      }
      ReportManager.getInstance().ctrlClicked("mail_chat_reply_click");
      MailInterface.getInstance().replyMail(this.this$0, localMailDo, bool ? this.this$0.conversation : null, 1);
    }
    else if (paramActionItem.action == MessageViewHolder.ActionItem.REPLY_ALL)
    {
      ReportManager.getInstance().ctrlClicked("mail_chat_replyall_click");
      MailInterface.getInstance().replyMail(this.this$0, localMailDo, this.this$0.conversation, 2);
    }
  }
  
  public final void onMessageUpdated(Message paramMessage)
  {
    if (this.this$0.pendingMessageTracker == null) {
      return;
    }
    ChatMsgActivity.PendingMessageTracker localPendingMessageTracker = this.this$0.pendingMessageTracker;
    if ((!localPendingMessageTracker.done) && (localPendingMessageTracker.message != null) && (paramMessage != null) && (paramMessage.status() == Message.MessageStatus.SENT) && (localPendingMessageTracker.message.equals(paramMessage)))
    {
      localPendingMessageTracker.message = paramMessage;
      if (paramMessage.unReadCount() == 0) {
        localPendingMessageTracker.finish();
      }
      if (paramMessage.privateTag() == DingtalkBaseConsts.PRIVATE_MESSAGE_TAG.longValue()) {
        localPendingMessageTracker.finish();
      }
    }
  }
  
  public final void onMessageDeleted(Message paramMessage)
  {
    if (this.this$0.pendingMessageTracker == null) {
      return;
    }
    ChatMsgActivity.PendingMessageTracker localPendingMessageTracker = this.this$0.pendingMessageTracker;
    if ((!localPendingMessageTracker.done) && (localPendingMessageTracker.message != null) && (paramMessage != null) && (localPendingMessageTracker.message.equals(paramMessage))) {
      localPendingMessageTracker.finish();
    }
  }
  
  public final void onMessageContentUpdated(Message paramMessage)
  {
    if ((paramMessage == null) || (paramMessage.messageContent() == null) || (paramMessage.messageContent().type() != 202) || (this.this$0.adapter == null)) {
      return;
    }
    this.this$0.adapter.notifyDataSetChanged();
  }
}
