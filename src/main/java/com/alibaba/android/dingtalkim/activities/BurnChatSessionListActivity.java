/*
 * Shows a session list that keeps only conversations whose tag is 4. The list is hosted in a
 * SessionFragmentImpl with its own empty layout, whose two buttons open a help page or a contact
 * picker. The picker receives a ChoosePeopleFromContactLogic, which starts creating a conversation
 * with the first chosen user through ConversationCreator once contacts come back. The action bar
 * has a settings entry and a create entry, and each records a click statistic before acting. A
 * receiver registered in onCreate and unregistered in onDestroy closes the activity when the
 * screen turns off or system dialogs are closed.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.fragments.SessionFragmentImpl;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.ConfNavigator;
import unnamed.ConversationCreator;
import unnamed.ImResources;
import unnamed.ReportManager;
import unnamed.ToastUtils;
import unnamed.ConversationCreation;

public class BurnChatSessionListActivity extends IMBaseActivity {
    /**
     * Item ids added in onCreateOptionsMenu and matched in onOptionsItemSelected, so the two
     * values must stay distinct.
     */
    private final int settingMenuId = 1;
    private final int createMenuId = 2;
    private SessionFragmentImpl sessionFragment;
    private BroadcastReceiver screenOffReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that it applies to every
        // view inflated afterwards.
        setTheme(ImResources.Style.Popup_Actionbar_Animation);
        super.onCreate(savedInstanceState);
        setContentView(ImResources.Layout.burn_chat_session_list);
        sessionFragment = new SessionFragmentImpl();
        sessionFragment.emptyLayoutRes = ImResources.Layout.fragment_im_list_burn_chat_empty;
        // Called with the fragment's header or empty-layout root to wire its two buttons; a null
        // root leaves nothing to wire.
        sessionFragment.headerCallback = new SessionFragmentImpl.HeaderCallback() {
            @Override
            public void addHeader(final View root) {
                if (null == root) {
                    return;
                }
                root.findViewById(ImResources.Id.burn_chat_list_empty_info_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfNavigator.getInstance().openUrl(BurnChatSessionListActivity.this, "https://csmobile.alipay.com/detailSolution" +
                                ".htm?questionId=201602038159&token=YOUR_TOKEN&knowledgeType=3", null);
                    }
                });
                root.findViewById(ImResources.Id.btn_create_burn_chat).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These are the bundle keys read by the contact picker: mode 1, the screen
                        // title, hide_org_external false, and the logic object run on the picker's
                        // result, which travels as a Serializable extra.
                        Bundle bundle = new Bundle();
                        bundle.putInt("choose_mode", 1);
                        bundle.putString("title", getString(ImResources.StringRes.create_burn_chat_conversation));
                        bundle.putBoolean("hide_org_external", false);
                        bundle.putSerializable("choose_people_from_contact_logic", new ChoosePeopleFromContactLogic("boss_create"));
                        ContactInterface.getInstance().chooseContacts(BurnChatSessionListActivity.this, bundle);
                    }
                });
            }
        };
        // Both filters edit the given list in place, walking from the last index down so that a
        // removal never shifts an entry not yet visited. For example, tags [4, 2, 4] are visited
        // at index 2 (kept), index 1 (removed) and index 0 (kept), leaving two entries.
        sessionFragment.setSessionFilter(new IMInterface.SessionFilter() {
            @Override
            public void filterConversations(List<Conversation> conversations) {
                // Unlike the DingtalkConversation variant below, this one does not check the list
                // for null before reading its size.
                if (conversations.size() > 0) {
                    for (int i = conversations.size() - 1; i >= 0; i--) {
                        Conversation c = conversations.get(i);
                        if (c.tag() != 4) {
                            conversations.remove(i);
                        }
                    }
                }
            }

            @Override
            public void filterDingtalkConversations(List<DingtalkConversation> conversations) {
                // A wrapper whose mConversation is null is dropped, the same as one whose tag is
                // not 4.
                if (conversations != null && conversations.size() > 0) {
                    for (int i = conversations.size() - 1; i >= 0; i--) {
                        DingtalkConversation dc = conversations.get(i);
                        Conversation c = dc.mConversation;
                        if (c == null || c.tag() != 4) {
                            conversations.remove(i);
                        }
                    }
                }
            }
        });
        sessionFragment.syncEnabled = true;
        // The fragment's fields and filter are all set before it is added, so it reads them from
        // its first lifecycle step.
        getSupportFragmentManager().beginTransaction().add(ImResources.Id.root_view, sessionFragment).commit();

        // The receiver is created only once per instance. If registration throws, the trace is
        // printed and the activity stays open on screen-off.
        if (screenOffReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            screenOffReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Both registered actions lead to the same result: the list closes.
                    BurnChatSessionListActivity.this.finish();
                }
            };
            try{
                registerReceiver(screenOffReceiver, filter);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem menuBurnSettingEnter = menu.add(Menu.NONE, settingMenuId, Menu.NONE, ImResources.StringRes.chat_action_bar_title_setting);
        menuBurnSettingEnter.setIcon(ImResources.Drawable.actbar_icon_emotion_settings);
        // Both items use SHOW_AS_ACTION_ALWAYS, so they stay in the action bar instead of moving
        // to the overflow menu.
        menuBurnSettingEnter.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        MenuItem menuItem = menu.add(Menu.NONE, createMenuId, Menu.NONE, ImResources.StringRes.action_create);
        menuItem.setIcon(ImResources.Drawable.ic_actbar_more);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item's click statistic is recorded before its action runs. Every item, handled here
        // or not, still returns the result of super.
        switch (item.getItemId()) {
            case createMenuId:
                ReportManager.getStatistics().ctrlClicked("chat_bathhouse_list_create");
                IMInterface.getInstance().createBurnChat(BurnChatSessionListActivity.this, null);
                break;
            case settingMenuId:
                ReportManager.getStatistics().ctrlClicked("chat_bathhouse_set_click");
                ContactInterface.getInstance().openBurnChatSettings(this);
                break;
            default:

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs in the contact picker with the picker's result Intent as params[0]. It holds at most
     * one pending ConversationCreation: a new selection resets and drops the previous one, and
     * onDestroy resets whatever is left.
     */
    public static class ChoosePeopleFromContactLogic implements ActivityLogicInjecter {
        private ConversationCreation mCreateBurnChatContext;
        private String mStatisticsFrom;

        public ChoosePeopleFromContactLogic(String statisticFrom) {
            mStatisticsFrom = statisticFrom;
        }

        @Override
        public void doLogic(final Activity activity, Object[] params) {
            // Returns silently unless the host is a DingtalkBaseActivity and the first parameter
            // is an Intent.
            if (activity == null || !(activity instanceof DingtalkBaseActivity)
                    || params == null || params.length == 0
                    || !(params[0] instanceof Intent)) {
                return;
            }
            Intent intent = (Intent) params[0];
            final DingtalkBaseActivity dingtalkActivity = (DingtalkBaseActivity) activity;
            // Only the first chosen id is used. For example, {101, 202} starts a conversation with
            // 101 alone, while a missing or empty array does nothing.
            long[] uids = intent.getLongArrayExtra("choose_user_ids");
            if (uids != null && uids.length > 0) {
                if (mCreateBurnChatContext != null) {
                    mCreateBurnChatContext.reset();
                    mCreateBurnChatContext = null;
                }

                // The statistic source comes from the constructor ("boss_create" when built by
                // this activity). A failure code and reason are shown as an error toast, and
                // completion needs no extra step.
                mCreateBurnChatContext = ConversationCreator.getInstance().createBurnChatConversation(dingtalkActivity, uids[0],
                        mStatisticsFrom, new ConversationCreation.Listener() {
                            @Override
                            public void onResult(String code, String reason) {
                                ToastUtils.showError(code, reason);
                            }

                            @Override
                            public void onDone() {

                            }
                        }, false);
            }
        }

        @Override
        public void onDestroy() {
            if (mCreateBurnChatContext != null) {
                mCreateBurnChatContext.reset();
                mCreateBurnChatContext = null;
            }
        }
    }
}
