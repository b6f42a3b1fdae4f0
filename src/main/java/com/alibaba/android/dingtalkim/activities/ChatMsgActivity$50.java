package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.DingtalkMessage;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.base.model.SystemLinkDo;
import com.alibaba.android.dingtalkim.base.model.SystemLinkElementDo;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.im.message.MessageImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.DataCallback;
import unnamed.LinkSerializer;
import unnamed.SystemMessageData;

final class ChatMsgActivity$50
  implements DataCallback<SystemMessageData>
{
  final ChatMsgActivity activity;
  
  ChatMsgActivity$50(ChatMsgActivity activity)
  {
    this.activity = activity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onDataReceived(SystemMessageData data)
  {
    if (this.activity.isDestroyed()) {
      return;
    }
    if ((this.activity.conversation == null) || (data == null) || (data.conversationId == null) || (this.activity.adapter == null) || (!data.conversationId.equals(this.activity.conversation.conversationId()))) {
      return;
    }
    if (TextUtils.isEmpty(data.text)) {
      return;
    }
    Message message;
    if ((!TextUtils.isEmpty(data.linkText)) && (!TextUtils.isEmpty(data.linkUrl)))
    {
      message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(data.text + data.linkText);
      IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, Message.CreatorType.SYSTEM);
      SystemLinkDo link = new SystemLinkDo();
      link.links = new SystemLinkElementDo[1];
      link.links[0] = new SystemLinkElementDo();
      link.links[0].loc = data.text.length();
      link.links[0].len = data.linkText.length();
      link.links[0].action = 1;
      link.links[0].url = data.linkUrl;
      link.links[0].color = "#1fa3ff";
      if (data.sendLocal)
      {
        IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, 0L, LinkSerializer.serialize(link));
      }
      else if ((message instanceof DingtalkMessage))
      {
        try
        {
          Field field = DingtalkMessage.class.getDeclaredField("mThirdPartyDo");
          field.setAccessible(true);
          field.set(message, link);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    else
    {
      message = IMEngine.getIMService(MessageBuilder.class).buildTextMessage(data.text);
      IMEngine.getIMService(MessageBuilder.class).appendAttributes(message, Message.CreatorType.SYSTEM);
    }
    if (data.sendLocal)
    {
      message.sendToLocal(this.activity.conversation, null);
      return;
    }
    // Show the message in the list without storing it
    try
    {
      Field field = MessageImpl.class.getDeclaredField("mConversation");
      field.setAccessible(true);
      field.set(message, this.activity.conversation);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if ((message instanceof DingtalkMessage))
    {
      ((DingtalkMessage)message).msgDisplayType = MsgDisplayType.System;
      if (this.activity.messageAddedListener != null)
      {
        List<Message> messages = new ArrayList<>();
        messages.add(message);
        this.activity.messageAddedListener.onAdded(messages, MessageListener.DataType.NORMAL);
      }
    }
  }
  
  public final void onException(String code, String reason) {}
  
  public final void onProgress(Object data, int progress) {}
}
