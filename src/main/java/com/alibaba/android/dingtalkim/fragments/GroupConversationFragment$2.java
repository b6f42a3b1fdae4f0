/*
 * Search-result listener for the group conversation list. When the search engine delivers its full
 * results, it rebuilds the fragment's conversation list from the "group_conversation" group. It
 * drops entries whose display org id differs from a nonzero filter and highlights the keyword in
 * each title. It then posts to the fragment's handler, which shows an empty-result image and text
 * when nothing remains and refreshes the list. The list is filled on the calling thread and read
 * back inside the posted Runnable.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.util.Log;

import com.alibaba.Disappear;
import com.alibaba.android.babylon.search.Utils;
import com.alibaba.android.babylon.search.engin.SearchEngine;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConversationUtils;
import unnamed.ResourceIds;

public final class GroupConversationFragment$2 implements SearchEngine.SearchEngineListener
{
  final GroupConversationFragment fragment;
  /**
   * Search keyword, used only to highlight matches in the titles.
   */
  final String keyword;

  public GroupConversationFragment$2(GroupConversationFragment fragment, String keyword)
  {
    this.fragment = fragment;
    this.keyword = keyword;
    // Never runs; only keeps a reference to Disappear
    if (Boolean.FALSE) {
      String.valueOf(Disappear.class);
    }
  }
  
  public final void onAllDataCome(Map<String, List<Map<String, String>>> datas)
  {
    List<Map<String, String>> data = datas.get("group_conversation");
    // An existing list is cleared in place, and a new one is created only when none exists yet, so
    // the add calls below never meet a null list.
    if (GroupConversationFragment.getConversations(this.fragment) != null) {
      GroupConversationFragment.getConversations(this.fragment).clear();
    } else {
      GroupConversationFragment.setConversations(this.fragment, new ArrayList());
    }
    // A missing "group_conversation" entry leaves the list empty, which the posted Runnable then
    // shows as no result.
    if (data != null)
    {
      for (Map<String, String> map : data)
      {
        DingtalkConversation conversation = DingtalkConversation.castToDisplay(map);
        try
        {
          // When a filter id is set, skip conversations that do not match it
          if ((GroupConversationFragment.getOrgId(this.fragment) != 0L) && (ConversationUtils.getDisplayOrgId(conversation) != GroupConversationFragment.getOrgId(this.fragment))) {
            continue;
          }
        }
        catch (Exception e)
        {
          // A failure while reading the org id is only logged; the continue is not reached, so
          // that conversation is still kept.
          Log.e(getClass().getSimpleName(), e.getMessage());
        }
        // The title is read from the raw map's "title" entry rather than from the cast object, and
        // is passed with the keyword and 30 to the highlight helper.
        conversation.title = Utils.highlightAbstract(conversation.mConversationMap.get("title"), this.keyword, 30);
        GroupConversationFragment.getConversations(this.fragment).add(conversation);
      }
    }
    // UI work goes through the fragment's handler; the empty-state image and text are set only
    // when zero conversations remain, and always before the refresh.
    GroupConversationFragment.getHandler(this.fragment).post(new Runnable()
    {
      {
        if (Boolean.FALSE) {
          String.valueOf(Disappear.class);
        }
      }

      public final void run()
      {
        if (GroupConversationFragment.getConversations(GroupConversationFragment$2.this.fragment).size() == 0)
        {
          GroupConversationFragment.getListView(GroupConversationFragment$2.this.fragment).setEmptyImageResource(ResourceIds.DrawableIds.icon_no_search_result);
          GroupConversationFragment.getListView(GroupConversationFragment$2.this.fragment).setEmptyTextContent(ResourceIds.StringIds.empty_search_content);
        }
        GroupConversationFragment.refreshList(GroupConversationFragment$2.this.fragment);
      }
    });
  }
  
  /**
   * Per-group partial results are ignored; only the complete result set rebuilds the list.
   */
  public final void onNewDataCome(String group, List<Map<String, String>> data) {}
}
