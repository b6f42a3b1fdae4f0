/*
 * Lists the device's conversations by title in a plain ListView, after the optional session filter
 * has edited the list, and opens the tapped one in chat. The public fields and setSessionFilter
 * must be set before onCreateView, which reads them once. There the empty layout and the header
 * callback are used, and syncEnabled decides whether the conversation listener is registered. load
 * fetches the list, filters a copy, and refills the conversations list and the adapter in the same
 * order, so a row's position indexes the matching conversation.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationListener;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of this device that the session filter keeps, the most recently active first;
 * a tap opens the chat. With none, the empty layout shows; the header callback wires it up.
 */
public class SessionFragmentImpl extends Fragment {
    /**
     * Layout resource for the empty view; 0 means no empty view is made.
     */
    public int emptyLayoutRes;
    /**
     * Called in onCreateView with the empty view, which is null when emptyLayoutRes is 0.
     */
    public HeaderCallback headerCallback;
    /** The list follows conversations joining and leaving it. */
    public boolean syncEnabled;
    private IMInterface.SessionFilter sessionFilter;
    /**
     * Kept in the same order as the adapter's titles; the click handler looks up the conversation
     * here by row position.
     */
    private final List<Conversation> conversations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Any add or remove event triggers a full reload instead of editing the list with the
     * conversations in the event.
     */
    private final ConversationListener listener = new ConversationListener() {
        @Override
        public void onAdded(List<Conversation> added) {
            load();
        }

        @Override
        public void onRemoved(List<Conversation> removed) {
            load();
        }
    };

    /** Gets the header (here: the empty layout) once it is made, to wire up its buttons. */
    public interface HeaderCallback {
        void addHeader(View root);
    }

    public void setSessionFilter(IMInterface.SessionFilter sessionFilter) {
        this.sessionFilter = sessionFilter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ListView listView = new ListView(inflater.getContext());
        root.addView(listView);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // A position maps straight to conversations because this ListView has no header rows.
        listView.setOnItemClickListener((parent, view, position, id) ->
                IMInterface.getInstance().openConversation(getActivity(), conversations.get(position).conversationId(), null, false));
        View emptyView = emptyLayoutRes != 0 ? inflater.inflate(emptyLayoutRes, root, false) : null;
        if (emptyView != null) {
            root.addView(emptyView);
            listView.setEmptyView(emptyView);
        }
        if (headerCallback != null) {
            headerCallback.addHeader(emptyView);
        }
        // Without syncEnabled the list is loaded once per view and does not follow later adds or
        // removes.
        if (syncEnabled) {
            IMEngine.getIMService(ConversationService.class).addConversationListener(listener);
        }
        load();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Removes the listener whether or not syncEnabled added it.
        IMEngine.getIMService(ConversationService.class).removeConversationListener(listener);
        super.onDestroyView();
    }

    private void load() {
        IMEngine.getIMService(ConversationService.class).listConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                // The filter's return value is not used, so the copy it is handed is the list it
                // edits, and the service's own list is left alone.
                List<Conversation> kept = new ArrayList<>(list);
                if (sessionFilter != null) {
                    sessionFilter.filterConversations(kept);
                }
                // Both lists are cleared and refilled together so that titles and conversations
                // stay aligned by index.
                conversations.clear();
                conversations.addAll(kept);
                adapter.clear();
                for (Conversation conversation : kept) {
                    adapter.add(conversation.title());
                }
            }

            // A failed load leaves the previous list on screen.
            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(List<Conversation> data, int progress) {
            }
        }, 0, 0);
    }
}
