/*
 * Click handler for the group conversation list that routes the tapped conversation by host
 * activity and fragment mode. Inside GroupConversationActivity the checks run in this order:
 * select mode, forward mode with the "message_id" argument, share (broadcast and finish), and
 * choose-enterprise-group (hand an intent to an injected callback, or just finish). Otherwise it
 * opens the chat, or the children list for a parent conversation, through the navigator and then
 * finishes. Under any other host, choose-enterprise-group mode broadcasts the display object, and
 * every other case opens the conversation through ContactInterface.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkim.activities.GroupConversationActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.io.Serializable;

final class GroupConversationFragment$3 implements AdapterView.OnItemClickListener
{
  final GroupConversationFragment fragment;

  GroupConversationFragment$3(GroupConversationFragment fragment)
  {
    this.fragment = fragment;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The position indexes the fragment's adapter directly, and the item is cast to
    // DingtalkConversation.
    final DingtalkConversation conversation = (DingtalkConversation)GroupConversationFragment.getAdapter(this.fragment).getItem(position);
    // The first matching mode wins; for example, a fragment in both select and forward mode only
    // selects.
    if ((this.fragment.getActivity() instanceof GroupConversationActivity))
    {
      if (GroupConversationFragment.isSelectMode(this.fragment))
      {
        GroupConversationFragment.selectConversation(this.fragment, conversation);
      }
      else if (GroupConversationFragment.isForwardMode(this.fragment))
      {
        String messageId = this.fragment.mFragmentArgs.getString("message_id");
        GroupConversationFragment.forwardMessage(this.fragment, conversation, messageId);
      }
      else if (this.fragment.mFragmentArgs.getBoolean("from_share", false))
      {
        // Share flow: the inner conversation goes out as a local "action_share" broadcast, and the
        // host activity then closes.
        Intent intent = new Intent("action_share");
        intent.putExtra("conversation", conversation.mConversation);
        LocalBroadcastManager.getInstance(this.fragment.getActivity()).sendBroadcast(intent);
        this.fragment.getActivity().finish();
      }
      else if (GroupConversationFragment.isChooseEnterpriseGroupMode(this.fragment))
      {
        Serializable serializableCallback = this.fragment.mFragmentArgs.getSerializable("choose_people_from_contact_logic");
        // The callback runs only when the argument is an ActivityLogicInjecter; a missing or
        // different value just closes the activity without handing over a result.
        if ((serializableCallback != null) && ((serializableCallback instanceof ActivityLogicInjecter)))
        {
          Intent intent = new Intent("choose_enterprise_group_conversation");
          intent.putExtra("conversation", conversation.mConversation);
          ActivityLogicInjecter callback = (ActivityLogicInjecter)serializableCallback;
          // The intent is passed as the only element of the argument array.
          callback.doLogic(this.fragment.getActivity(), new Object[] { intent });
        }
        else
        {
          this.fragment.getActivity().finish();
        }
      }
      else
      {
        // A parent conversation opens its children list instead of the chat, and its unread count
        // is left as it is.
        if (conversation.mConversation.isParent())
        {
          ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getActivity()).to("https://qr.dingtalk.com/im/children_list.html", new IntentRewriter()
          {
            {
              if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
              }
            }

            public final Intent onIntentRewrite(Intent intent)
            {
              // The parent conversation travels as the "p_conversation" extra.
              intent.putExtra("p_conversation", conversation.mConversation);
              return intent;
            }
          });
        }
        else
        {
          // The unread count is reset only on this path, before navigation starts.
          conversation.mConversation.resetUnreadCount();
          ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.fragment.getActivity()).to("https://qr.dingtalk.com/page/conversation", new IntentRewriter()
          {
            {
              if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
              }
            }

            public final Intent onIntentRewrite(Intent intent)
            {
              // Opening the chat also sends a home-tab-clicked local broadcast through the
              // fragment's application context, while the target intent is being rewritten.
              LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(GroupConversationFragment$3.this.fragment.mApp);
              Intent tabIntent = new Intent("com.workapp.HOMETAB_CLICKED");
              broadcastManager.sendBroadcast(tabIntent);
              // Both the id and the conversation object are attached, plus the origin tag
              // "contact_group".
              intent.putExtra("conversation_id", conversation.mConversation.conversationId());
              intent.putExtra("conversation", conversation.mConversation);
              intent.putExtra("im_navigator_from", "contact_group");
              // FLAG_ACTIVITY_CLEAR_TOP
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
              return intent;
            }
          });
        }
        // Reached after either navigator call, so both paths close the host activity.
        this.fragment.getActivity().finish();
      }
    }
    else if (GroupConversationFragment.isChooseEnterpriseGroupMode(this.fragment))
    {
      Intent intent = new Intent("choose_enterprise_group_conversation");
      // Unlike the branch inside GroupConversationActivity, this puts the whole display object
      // rather than its inner conversation into the extra, and finishes nothing.
      intent.putExtra("conversation", conversation);
      LocalBroadcastManager.getInstance(this.fragment.getContext()).sendBroadcast(intent);
    }
    else
    {
      // Default case outside GroupConversationActivity: the conversation opens through the
      // ContactInterface singleton and no activity is finished.
      ContactInterface.getInstance().openConversation(conversation.mConversation);
    }
  }
}
