/*
 * Background step of loading group conversations, started from the list callback. It closes the
 * list-conversations timing, opens a cast-to-display timing, and then filters each conversation by
 * the fragment's mode. Each accepted conversation becomes a display object carrying member count,
 * tag, id, extension and local extras. Finally it ends the sub, offline and total timings and
 * posts the collected list to the fragment's handler for the UI step.
 */
package com.alibaba.android.dingtalkim.fragments;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ConversationUtils;

final class GroupConversationFragment$6$1 implements Runnable
{
  final GroupConversationFragment$6 callback;
  final List<Conversation> conversations;

  GroupConversationFragment$6$1(GroupConversationFragment$6 callback, List<Conversation> conversations)
  {
    this.callback = callback;
    this.conversations = conversations;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void run()
  {
    this.callback.statistics.endOffLineSubDurationStatistics("group_conversation", "list_conversations");
    this.callback.statistics.startOffLineSubDurationStatistics("group_conversation", "cast_to_display");
    // tmpData is built here and only passed on, leaving the fragment's own list to the posted
    // step.
    ArrayList<DingtalkConversation> tmpData = new ArrayList<DingtalkConversation>();
    try
    {
      for (Conversation conversation : this.conversations)
      {
        // Keep only the conversations that fit the fragment's current mode
        boolean accepted;
        if (GroupConversationFragment.isForwardMode(this.callback.fragment))
        {
          // Forward mode: tags 1 and 6 pass only when the "enable_transmit" extension is "1",
          // while tags 7 and 10 and parent conversations never pass. For example, tag 6 without
          // that extension is rejected, and a non-parent tag 3 is accepted.
          accepted = ((1L != conversation.tag()) && (6L != conversation.tag()) || "1".equals(conversation.extension("enable_transmit")))
              && (7L != conversation.tag()) && (10L != conversation.tag())
              && !conversation.isParent();
        }
        else if (GroupConversationFragment.isChooseEnterpriseGroupMode(this.callback.fragment))
        {
          // Enterprise-group choice needs all of: tag 2, a matching org id when the fragment
          // filter is nonzero, status NORMAL or HIDE, and not a parent.
          accepted = (conversation.tag() == 2L)
              && ((GroupConversationFragment.getOrgId(this.callback.fragment) == 0L) || (ConversationUtils.getOrgId(conversation) == GroupConversationFragment.getOrgId(this.callback.fragment)))
              && (Conversation.ConversationStatus.NORMAL.equals(conversation.status()) || Conversation.ConversationStatus.HIDE.equals(conversation.status()))
              && !conversation.isParent();
        }
        else
        {
          // Default mode drops only tags 7 and 10; parent conversations stay.
          accepted = (7L != conversation.tag()) && (10L != conversation.tag());
        }
        if (accepted)
        {
          DingtalkConversation displayConversation = DingtalkConversation.castToDisplay(conversation);
          // A null result from castToDisplay is skipped.
          if (displayConversation != null)
          {
            displayConversation.title = conversation.title();
            // A fresh map replaces any earlier one, and its values are stored as strings, so 12
            // members become "12".
            displayConversation.mConversationMap = new HashMap();
            displayConversation.mConversationMap.put("memberCount", String.valueOf(conversation.totalMembers()));
            displayConversation.mConversationMap.put("tag", String.valueOf(conversation.tag()));
            displayConversation.mConversationMap.put("cid", conversation.conversationId());
            displayConversation.mExtension = ((HashMap)conversation.extension());
            displayConversation.mLocalExtra = conversation.localExtras();
            tmpData.add(displayConversation);
          }
        }
      }
    }
    catch (Exception e)
    {
      // Any exception ends the loop but keeps the entries already added, and the timings and post
      // below still run.
      e.printStackTrace();
    }
    this.callback.statistics.endOffLineSubDurationStatistics("group_conversation", "cast_to_display");
    this.callback.statistics.endOffLineDurationStatistics("group_conversation");
    this.callback.statistics.endDurationStatistics("DD", "group_conversation", "totalTime");
    // The statistics close before the post, so totalTime does not include the UI refresh.
    GroupConversationFragment.getHandler(this.callback.fragment).post(new GroupConversationFragment$6$1$1(this, tmpData));
  }
}
