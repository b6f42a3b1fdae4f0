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
  final ChatMsgActivity this$0;
  
  ChatMsgActivity$50(ChatMsgActivity paramChatMsgActivity)
  {
    this.this$0 = paramChatMsgActivity;
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onDataReceived(SystemMessageData paramObject)
  {
    SystemMessageData localData = (SystemMessageData)paramObject;
    if (this.this$0.isDestroyed()) {
      return;
    }
    if ((this.this$0.conversation == null) || (localData == null) || (localData.conversationId == null) || (this.this$0.adapter == null) || (!localData.conversationId.equals(this.this$0.conversation.conversationId()))) {
      return;
    }
    String str = localData.text;
    if (TextUtils.isEmpty(str)) {
      return;
    }
    Message localMessage;
    if ((!TextUtils.isEmpty(localData.linkText)) && (!TextUtils.isEmpty(localData.linkUrl)))
    {
      localMessage = ((MessageBuilder)IMEngine.getIMService(MessageBuilder.class)).buildTextMessage(str + localData.linkText);
      ((MessageBuilder)IMEngine.getIMService(MessageBuilder.class)).appendAttributes(localMessage, Message.CreatorType.SYSTEM);
      SystemLinkDo localSystemLinkDo = new SystemLinkDo();
      localSystemLinkDo.links = new SystemLinkElementDo[1];
      localSystemLinkDo.links[0] = new SystemLinkElementDo();
      localSystemLinkDo.links[0].loc = str.length();
      localSystemLinkDo.links[0].len = localData.linkText.length();
      localSystemLinkDo.links[0].action = 1;
      localSystemLinkDo.links[0].url = localData.linkUrl;
      localSystemLinkDo.links[0].color = "#1fa3ff";
      if (localData.sendLocal)
      {
        ((MessageBuilder)IMEngine.getIMService(MessageBuilder.class)).appendAttributes(localMessage, 0L, LinkSerializer.serialize(localSystemLinkDo));
      }
      else if ((localMessage instanceof DingtalkMessage))
      {
        try
        {
          Field localField = DingtalkMessage.class.getDeclaredField("mThirdPartyDo");
          localField.setAccessible(true);
          localField.set(localMessage, localSystemLinkDo);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
    }
    else
    {
      localMessage = ((MessageBuilder)IMEngine.getIMService(MessageBuilder.class)).buildTextMessage(str);
      ((MessageBuilder)IMEngine.getIMService(MessageBuilder.class)).appendAttributes(localMessage, Message.CreatorType.SYSTEM);
    }
    if (localData.sendLocal)
    {
      localMessage.sendToLocal(this.this$0.conversation, null);
      return;
    }
    // Show the message in the list without storing it
    try
    {
      Field localField = MessageImpl.class.getDeclaredField("mConversation");
      localField.setAccessible(true);
      localField.set(localMessage, this.this$0.conversation);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    if ((localMessage instanceof DingtalkMessage))
    {
      ((DingtalkMessage)localMessage).msgDisplayType = MsgDisplayType.System;
      if (this.this$0.messageAddedListener != null)
      {
        List localList = new ArrayList();
        localList.add(localMessage);
        this.this$0.messageAddedListener.onAdded(localList, MessageListener.DataType.NORMAL);
      }
    }
  }
  
  public final void onException(String paramString1, String paramString2) {}
  
  public final void onProgress(Object paramObject, int paramInt) {}
}
