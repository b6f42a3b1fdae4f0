/*
 * Shows a group's robots as a strip of avatars in a grid and keeps that strip in step with both
 * the server and live changes. newInstance stores the conversation in the arguments and onCreate
 * reads it back. onCreateView builds the hidden grid over the shared mRobots list, and
 * onActivityCreated starts one load and one change receiver for the conversation. The load
 * callback and the receiver change mRobots only through the static helpers, and each helper ends
 * in refresh, which redraws the grid and shows or hides it; onDestroy unregisters the receiver. A
 * tap on the grid or on the whole view navigates to the robot list with the conversation attached.
 */
package com.alibaba.android.dingtalkim.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.receiver.ImRobotConversationReceiver;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.ArrayList;
import java.util.List;

import unnamed.BotRepository;
import unnamed.DataCallback;
import unnamed.R;
import unnamed.ToastUtils;

/**
 * The robot strip of a group's settings: the avatars of the group's robots, kept up to date as
 * robots are added, changed and removed. A tap opens the group's robot list. Its argument is
 * the group, "conversation" (newInstance).
 */
public class GroupRobotListFragment extends DingtalkBaseFragment {
    /** The group robot list screen (GroupRobotListActivity). */
    public static final String ROBOT_LIST_URL = "https://qr.dingtalk.com/conversation/group_robot_list.html";

    /**
     * Null when the fragment was made without the arguments of newInstance; then no load, receiver
     * or navigation happens.
     */
    private Conversation mConversation;
    /**
     * The list the grid shows. The helpers only edit it in place and never replace the field.
     */
    private final List<BotModelObject> mRobots = new ArrayList<>();
    private GroupRobotListAdapter mAdapter;
    private GridView mGridView;
    /**
     * Non-null from the first onActivityCreated until onDestroy; the null check there keeps a
     * later call from registering a second receiver or loading again.
     */
    private RobotChangeReceiver mReceiver;

    public static GroupRobotListFragment newInstance(Conversation conversation) {
        GroupRobotListFragment fragment = new GroupRobotListFragment();
        Bundle args = new Bundle();
        // Stored under the same "conversation" key that onCreate reads back and that
        // RobotListRewriter puts on the navigation intent.
        args.putSerializable("conversation", conversation);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mConversation = (Conversation) getArguments().getSerializable("conversation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_robot_strip, container, false);
        mGridView = (GridView) view.findViewById(R.id.gv_robot_strip);
        mAdapter = new GroupRobotListAdapter(getActivity(), this);
        mAdapter.setList(mRobots);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener((parent, item, position, id) -> openRobotList());
        view.setOnClickListener(v -> openRobotList());
        // Stays hidden until a load or a change leaves at least one robot; refresh decides the
        // visibility after each edit.
        mGridView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is created first, then the group's robots are asked for by conversation id.
        if (mConversation != null && mReceiver == null) {
            Activity activity = getActivity();
            mReceiver = new RobotChangeReceiver(this, activity, mConversation);
            // getGroupBots gets the callback that EventButler.newCallback returns for RobotsLoad
            // and the activity; RobotsLoad itself still checks isAdded before touching the list.
            BotRepository.getInstance().getGroupBots(mConversation.conversationId(),
                    (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new RobotsLoad(this), DataCallback.class, activity));
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters and drops the receiver before super.onDestroy, so later robot changes no
        // longer go to this fragment through it.
        if (mReceiver != null) {
            mReceiver.unregister();
            mReceiver = null;
        }
        super.onDestroy();
    }

    /** Opens the group's robot list (the settings screen's robot row may call it too). */
    public void openRobotList() {
        // Does nothing before a conversation is known or while the fragment has no activity; the
        // rewriter adds the conversation to the intent the navigator builds.
        if (mConversation != null && getActivity() != null) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(getActivity()).to(ROBOT_LIST_URL, new RobotListRewriter(this));
        }
    }

    /** A failed load shows no avatars (the error is toasted by the caller). */
    static void showRobots(GroupRobotListFragment fragment, List<BotModelObject> robots, boolean loadFailed) {
        // Clearing first makes a load replace the list rather than append to it; with loadFailed
        // or null robots the strip ends up empty and hidden.
        fragment.mRobots.clear();
        if (robots != null && !loadFailed) {
            fragment.mRobots.addAll(robots);
        }
        fragment.refresh();
    }

    static void addRobot(GroupRobotListFragment fragment, BotModelObject robot) {
        // A robot already in the list, as BotModelObject.indexOf finds it, is ignored, so a
        // repeated add event leaves one entry and causes no redraw.
        if (robot != null && BotModelObject.indexOf(fragment.mRobots, robot) < 0) {
            fragment.mRobots.add(robot);
            fragment.refresh();
        }
    }

    static void removeRobot(GroupRobotListFragment fragment, BotModelObject robot) {
        // A null robot or one not found gives -1 and leaves both the list and the view unchanged.
        int index = robot == null ? -1 : BotModelObject.indexOf(fragment.mRobots, robot);
        if (index >= 0) {
            fragment.mRobots.remove(index);
            fragment.refresh();
        }
    }

    static void updateRobot(GroupRobotListFragment fragment, BotModelObject robot) {
        // The updated object replaces the one at the matching index and keeps its place in the
        // strip; a robot not in the list is not added.
        int index = robot == null ? -1 : BotModelObject.indexOf(fragment.mRobots, robot);
        if (index >= 0) {
            fragment.mRobots.set(index, robot);
            fragment.refresh();
        }
    }

    /**
     * Lets the static nested classes read the conversation; it returns the field as onCreate set
     * it, which may be null.
     */
    static Conversation getConversation(GroupRobotListFragment fragment) {
        return fragment.mConversation;
    }

    private void refresh() {
        // Before onCreateView there is no adapter or grid, so a change made then only updates
        // mRobots.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            // Example: removing the last robot leaves mRobots empty and hides the grid; one add
            // after that makes the grid visible again.
            mGridView.setVisibility(mRobots.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Robot change receiver for one conversation. Each change is dropped once the fragment is no
     * longer added.
     */
    static final class RobotChangeReceiver extends ImRobotConversationReceiver {
        final GroupRobotListFragment fragment;

        /**
         * The activity and conversation go straight to ImRobotConversationReceiver.
         */
        RobotChangeReceiver(GroupRobotListFragment fragment, Activity activity, Conversation conversation) {
            super(activity, conversation);
            this.fragment = fragment;
            // Never runs; only keeps a reference to Disappear
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        /**
         * This check keeps a detached fragment's list from being changed by late events.
         */
        protected final void onBotAdded(BotModelObject robot) {
            if (this.fragment.isAdded()) {
                GroupRobotListFragment.addRobot(this.fragment, robot);
            }
        }

        protected final void onBotRemoved(BotModelObject robot) {
            if (this.fragment.isAdded()) {
                GroupRobotListFragment.removeRobot(this.fragment, robot);
            }
        }

        protected final void onBotUpdated(BotModelObject robot) {
            if (this.fragment.isAdded()) {
                GroupRobotListFragment.updateRobot(this.fragment, robot);
            }
        }
    }

    /**
     * Robot list load callback.
     */
    static final class RobotsLoad implements DataCallback<List<BotModelObject>> {
        final GroupRobotListFragment fragment;

        RobotsLoad(GroupRobotListFragment fragment) {
            this.fragment = fragment;
            // Never runs; only keeps a reference to Disappear
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        /**
         * On success the strip is replaced by the loaded robots; a null list empties it, the same
         * as a failure does.
         */
        public final void onDataReceived(List<BotModelObject> robots) {
            if (this.fragment.isAdded()) {
                GroupRobotListFragment.showRobots(this.fragment, robots, false);
            }
        }

        /**
         * The error toast is shown even when the fragment is detached. The list update is not.
         */
        public final void onException(String code, String reason) {
            ToastUtils.showError(code, reason);
            if (this.fragment.isAdded()) {
                // A failed load passes null robots with the flag set to true, unlike the success path.
                GroupRobotListFragment.showRobots(this.fragment, null, true);
            }
        }

        /**
         * Progress is ignored; only the final list or error matters.
         */
        public final void onProgress(Object data, int progress) {}
    }

    /**
     * Adds the fragment's conversation to the navigation intent for the robot page.
     */
    static final class RobotListRewriter implements IntentRewriter {
        final GroupRobotListFragment fragment;

        RobotListRewriter(GroupRobotListFragment fragment) {
            this.fragment = fragment;
            // Never runs; only keeps a reference to Disappear
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        public final Intent onIntentRewrite(Intent intent) {
            // Uses the same "conversation" key as newInstance; openRobotList only navigates when
            // the conversation is non-null.
            intent.putExtra("conversation", GroupRobotListFragment.getConversation(this.fragment));
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return intent;
        }
    }
}
