/*
 * Lists the user's group conversations from ConversationService and lets the screen filter them by
 * title through SearchEngine. The numbered listener classes it creates handle taps and results and
 * reach its private state through the static accessors here: the conversations list, the
 * main-thread handler, the list view and the adapter. onCreateView must create the list view
 * before loading, because loadConversations and refreshList use it. A tap in select or forward
 * mode sends a local broadcast with the picked conversation and closes the activity.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.babylon.search.engin.SearchEngine;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkbase.widgets.EmptyListView;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationListAdapter;
import unnamed.R;

/**
 * The user's groups ("group_conversation"), filtered by the mode its arguments set: message
 * forward ("msg_forward"), name card select ("name_card_forward"), share ("from_share"),
 * enterprise group choice ("choose_enterprise_group_conversation", within "org_id" when set), or
 * plain (a tap opens the group). search() narrows the list by title.
 */
public class GroupConversationFragment extends DingtalkBaseFragment {
    /**
     * Bound to the main looper, so background callbacks can post list updates to the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty and non-null, so the accessors never hand out null before the first load.
     */
    private List<DingtalkConversation> conversations = new ArrayList<>();
    private EmptyListView listView;
    private ConversationListAdapter adapter;
    /**
     * The list the current adapter was built over, compared by identity in refreshList.
     */
    private List<DingtalkConversation> adapterList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new EmptyListView(getActivity());
        // The listener decides what a tap does, and reads the mode flags through the static
        // accessors below.
        listView.getListView().setOnItemClickListener(new GroupConversationFragment$3(this));
        // Must come after listView is created, because loadConversations configures it straight
        // away.
        loadConversations();
        return listView;
    }

    private void loadConversations() {
        // 0 means no image, so an empty list shows only the text.
        listView.setEmptyImageResource(0);
        listView.setEmptyTextContent(R.string.group_conversation_empty);
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        // The same Statistics instance is handed to the list callback along with these three
        // started timers.
        statistics.startDurationStatistics("DD", "group_conversation", "totalTime");
        statistics.startOffLineDurationStatistics("group_conversation");
        statistics.startOffLineSubDurationStatistics("group_conversation", "list_conversations");
        IMEngine.getIMService(ConversationService.class).listConversations(new GroupConversationFragment$6(this, statistics), 0, 2);
    }

    /** Shows the groups whose title holds the keyword; an empty keyword shows all groups again. */
    public void search(String keyword) {
        // An empty or null keyword reloads every group from the service instead of filtering a
        // local copy.
        if (TextUtils.isEmpty(keyword)) {
            loadConversations();
        } else {
            // The keyword travels with the callback, which can use it when the results arrive.
            SearchEngine.getInstance().search(keyword, new GroupConversationFragment$2(this, keyword));
        }
    }

    static List<DingtalkConversation> getConversations(GroupConversationFragment fragment) {
        return fragment.conversations;
    }

    static void setConversations(GroupConversationFragment fragment, List<DingtalkConversation> conversations) {
        fragment.conversations = conversations;
    }

    static long getOrgId(GroupConversationFragment fragment) {
        // Defaults to 0 when no org_id argument was passed.
        return fragment.mFragmentArgs.getLong("org_id", 0L);
    }

    static Handler getHandler(GroupConversationFragment fragment) {
        return fragment.handler;
    }

    static EmptyListView getListView(GroupConversationFragment fragment) {
        return fragment.listView;
    }

    static ConversationListAdapter getAdapter(GroupConversationFragment fragment) {
        return fragment.adapter;
    }

    /** Shows the current list (a new list gets a new adapter). */
    static void refreshList(GroupConversationFragment fragment) {
        // Before onCreateView there is no list view, so results arriving early are dropped rather
        // than shown.
        if (fragment.listView == null) {
            return;
        }
        // A replaced list gets a new adapter, while a list changed in place only notifies. For
        // example, setConversations with a fresh list rebuilds the adapter, but adding to the same
        // list calls notifyDataSetChanged.
        if (fragment.adapter == null || fragment.adapterList != fragment.conversations) {
            fragment.adapterList = fragment.conversations;
            fragment.adapter = new ConversationListAdapter(fragment.conversations);
            fragment.listView.getListView().setAdapter(fragment.adapter);
        } else {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    static boolean isSelectMode(GroupConversationFragment fragment) {
        // Each mode flag is false when its argument is absent, which leaves plain mode.
        return fragment.mFragmentArgs.getBoolean("name_card_forward", false);
    }

    static boolean isForwardMode(GroupConversationFragment fragment) {
        return fragment.mFragmentArgs.getBoolean("msg_forward", false);
    }

    static boolean isChooseEnterpriseGroupMode(GroupConversationFragment fragment) {
        return fragment.mFragmentArgs.getBoolean("choose_enterprise_group_conversation", false);
    }

    /** The picked group receives the name card: the forward screen hears it and sends the card. */
    static void selectConversation(GroupConversationFragment fragment, DingtalkConversation conversation) {
        // The forward screen listens for this action; a local broadcast stays inside the app's
        // process.
        Intent intent = new Intent("com.workapp.conversation.forward.NAMECARD");
        intent.putExtra("conversation", conversation.mConversation);
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        // The activity closes right after the broadcast is sent; the receiver handles the card.
        fragment.getActivity().finish();
    }

    /** The message goes to the picked group: the forward screen hears it and asks to confirm. */
    static void forwardMessage(GroupConversationFragment fragment, DingtalkConversation conversation, String messageId) {
        Intent intent = new Intent("action_choose_group_conversation");
        intent.putExtra("conversation", conversation.mConversation);
        // The title comes from the wrapped conversation, so mConversation must not be null here.
        intent.putExtra("title", conversation.mConversation.title());
        intent.putExtra("message_id", messageId);
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        fragment.getActivity().finish();
    }
}
