/*
 * Shows the robots of one group conversation as a list and lets the user open a robot's profile,
 * open its settings page or add a robot. The conversation comes from the launching intent, and the
 * activity finishes when it is missing. When the window attaches, a receiver patches the adapter
 * as robots are added, removed or updated, and a repository fetch fills the list. That fetch also
 * sets dataLoaded, which gates the add menu item. Adding a robot first asks the repository for the
 * group's robot limit, then either navigates to the robot market or shows an over-limit toast.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.receiver.ImRobotConversationReceiver;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import java.util.HashMap;
import java.util.List;

import unnamed.BotListAdapter;
import unnamed.BotRepository;
import unnamed.DataCallback;
import unnamed.ImResources;
import unnamed.ReportManager;
import unnamed.ToastUtils;

public class GroupRobotListActivity extends IMBaseActivity implements View.OnClickListener {

	/**
	 * Read from the "conversation" intent extra in onCreate. It may still be null after finish()
	 * is called, which is why most paths null-check it.
	 */
	Conversation conversation;
	/**
	 * Set to true only when the group-bot fetch succeeds and never reset. Both the add menu item
	 * and its handling depend on it.
	 */
	boolean dataLoaded;
	ListView contentList;
	/**
	 * Created in onCreate, before any receiver or fetch callback can touch it.
	 */
	RobotListAdapter adapter;

	private ViewGroup emptyPageLayout;
	private TextView noPermissionTip;
	private TextView addRobotButton;
	/**
	 * Created in onAttachedToWindow only when a conversation exists, and unregistered in
	 * onDestroy.
	 */
	private ImRobotConversationReceiver conversationReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // 设置布局文件
        setContentView(ImResources.Layout.group_robot_list);

		emptyPageLayout = (ViewGroup) findViewById(ImResources.Id.rl_empty_page);
		noPermissionTip = (TextView) findViewById(ImResources.Id.tv_no_permission_tip);
		addRobotButton = (TextView) findViewById(ImResources.Id.tv_add_robot);
        contentList = (ListView) findViewById(ImResources.Id.lv_content);

        // Routed through onClick, which matches on this view's id.
        addRobotButton.setOnClickListener(this);

        // 初始化机器人列表
		contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 获取机器人位置索引
				int effectivePosition = position
                        - contentList.getHeaderViewsCount();
				if (effectivePosition >= 0 && effectivePosition < adapter.getCount()) {
					BotModelObject item = adapter.getModel(effectivePosition);
					if (item != null) {
						ContactInterface.getInstance().openUserProfile(GroupRobotListActivity.this, item.botUid, null);
						// Records the cell click with the bot id, adding the group id only when
						// the conversation is known.
						HashMap<String, String> statisticsArguments = new HashMap<String, String>();
						if (conversation != null) {
							statisticsArguments.put("ding_group_id", conversation.conversationId());
						}
						statisticsArguments.put("bots_id", String.valueOf(item.botUid));
						ReportManager.getStatistics().ctrlClicked("im_bot_botlist_botcell_click", statisticsArguments);
					}
				}
			}
		});

        // Hides both the list and the empty page until the first fetch result decides which one to
        // show.
        hideContent();

		adapter = new RobotListAdapter(GroupRobotListActivity.this);
		contentList.setAdapter(adapter);

		// 获取intent，拿到当前的Conversation信息
		Intent intent = getIntent();
		if (intent != null) {
			conversation = (Conversation) intent.getSerializableExtra("conversation");
		}
		// finish() does not end onCreate, so the code below still runs with a null conversation.
		if (conversation == null) {
			finish();
		}

		// 添加显示界面事件
		HashMap<String, String> showPageStatisticsArguments = null;
		if (conversation != null) {
			showPageStatisticsArguments = new HashMap<String, String>();
			showPageStatisticsArguments.put("ding_group_id", conversation.conversationId());
		}
		ReportManager.getStatistics().ctrlClicked("im_bot_botlist_page_enter", showPageStatisticsArguments);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The add item (id 1) appears only after a successful load. The fetch callbacks call
		// invalidateOptionsMenu to rebuild the menu.
		if (hasConversation() && dataLoaded) {
			// 显示添加可选菜单项
			menu.add(Menu.NONE, 1, 1, ImResources.StringRes.action_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		return super.onCreateOptionsMenu(menu);
	}

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// 点击添加菜单项，新增机器人.
		if (hasConversation() && dataLoaded) {
			if (item.getItemId() == 1) {
				addRobot();
			}
		}

		return super.onOptionsItemSelected(item);
	}

    @Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (conversation != null) {
			// Either callback of the fetch below dismisses this dialog.
			showLoadingDialog();
			// 监听群内机器人变化
			conversationReceiver = new ImRobotConversationReceiver(this, conversation) {
				@Override
				protected void onBotRemoved(final BotModelObject removedBot) {
					// Each handler ignores events after destroy. Removal and replacement need a
					// non-empty adapter, and they refresh the empty state only when the adapter
					// reports a change.
					if (!GroupRobotListActivity.this.isDestroyed()) {
						if (adapter != null && adapter.getCount() > 0 && removedBot != null) {
							if (adapter.removeBot(removedBot)) {
								updateEmptyState(adapter.getDataSize());
							}
						}
					}
				}

				@Override
				protected void onBotUpdated(final BotModelObject updatedBot) {
					if (!GroupRobotListActivity.this.isDestroyed()) {
						if (adapter != null && adapter.getCount() > 0 && updatedBot != null) {
							if (adapter.replaceBot(updatedBot)) {
								updateEmptyState(adapter.getDataSize());
							}
						}
					}
				}

				@Override
				protected void onBotAdded(final BotModelObject newBot) {
					if (!GroupRobotListActivity.this.isDestroyed()) {
						// Unlike removal, adding works on an empty adapter, so a first robot
						// switches the screen from the empty page to the list.
						if (adapter != null && newBot != null) {
							adapter.addBot(newBot);
							updateEmptyState(adapter.getDataSize());
						}
					}
				}
			};
			// 拉取群内机器人数据
			DataCallback<List<BotModelObject>> botDataCallback = new DataCallback<List<BotModelObject>>() {
				@Override
				public final void onDataReceived(final List<BotModelObject> result) {
					dismissLoadingDialog();

					dataLoaded = true;
					// The empty state is computed from the result size, with a null result counted
					// as 0, before the adapter receives the data.
					updateEmptyState(result == null ? 0 : result.size());
					adapter.setBots(result);
					// Rebuilds the menu so the add item appears now that dataLoaded is true.
					invalidateOptionsMenu();
				}

				@Override
				public final void onProgress(final Object data, final int progress) {
				}

				@Override
				public final void onException(final String code, final String reason) {
					// On failure both views stay hidden and dataLoaded stays false, so the screen
					// shows only the error and no add item.
					ToastUtils.showError(code, reason);

					dismissLoadingDialog();
					hideContent();
					invalidateOptionsMenu();
				}
			};
			// The repository receives the wrapped callback built by the event butler with this
			// activity, not botDataCallback directly.
			DataCallback<List<BotModelObject>> eventListener = (DataCallback) ((EventButler) Doraemon
                    .getArtifact("EVENTBUTLER")).newCallback(botDataCallback,
                    DataCallback.class, this);
			BotRepository.getInstance().getGroupBots(conversation.conversationId(), eventListener);
		}
	}

	/**
	 * A size above 0 shows the list. Otherwise the empty page shows either the add button
	 * (conversation known) or the no-permission tip. Example: 0 bots in a known group shows the
	 * empty page with the add button.
	 */
	final void updateEmptyState(final int dataSize) {
		if (dataSize > 0) {
			emptyPageLayout.setVisibility(View.GONE);
			contentList.setVisibility(View.VISIBLE);
		} else {
			emptyPageLayout.setVisibility(View.VISIBLE);
			contentList.setVisibility(View.GONE);
			if (hasConversation()) {
				addRobotButton.setVisibility(View.VISIBLE);
				noPermissionTip.setVisibility(View.GONE);
			} else {
				addRobotButton.setVisibility(View.GONE);
				noPermissionTip.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean hasConversation() {
		return conversation != null;
	}

	/**
	 * Used before the first load and after a failed load, when neither the list nor the empty page
	 * applies.
	 */
	final void hideContent() {
		emptyPageLayout.setVisibility(View.GONE);
		contentList.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == addRobotButton.getId()) {
			addRobot();
		}
	}

	/**
	 * Requests the group's robot limit. The result decides between opening the market and showing
	 * the over-limit message.
	 */
	private void addRobot() {
		DataCallback<Integer> apiEventListener = new DataCallback<Integer>() {
			@Override
			public final void onDataReceived(final Integer limitCount) {
				dismissLoadingDialog();

				// A null limit, or one above the current row count, allows adding. With a limit of
				// 3, 2 robots opens the market, while 3 robots shows the toast and reports the
				// over-limit event.
				if (limitCount == null || limitCount > adapter.getCount()) {
					// go to robots market
					((Navigator) Doraemon.getArtifact("NAVIGATOR"))
                            .from(GroupRobotListActivity.this)
                            .to("https://qr.dingtalk.com/conversation/robots_market.html", new IntentRewriter() {
                                @Override
                                public Intent onIntentRewrite(final Intent internalIntent) {
                                    // The market page receives the conversation. CLEAR_TOP is
                                    // added to the intent.
                                    internalIntent.putExtra("conversation", conversation);
                                    internalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    return internalIntent;
                                }
                            });
                } else {
                    // show over limit message.
                    ToastUtils.showToast(ImResources.StringRes.dt_robot_group_robot_over_limit);
                    HashMap<String,String> statisticsArguments = new HashMap<String, String>();
                    if (conversation != null) {
                        statisticsArguments.put("ding_group_id", conversation.conversationId());
                    }
                    ReportManager.getStatistics().ctrlClicked("im_bot_botadd_over3error_show", statisticsArguments);
                }
            }

            @Override
            public final void onProgress(final Object data, final int progress) {
            }

            @Override
            public final void onException(final String code, final String reason) {
				// Even when the limit request fails, the error is shown and the market is still
				// opened.
				dismissLoadingDialog();
				ToastUtils.showError(code, reason);
				((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(GroupRobotListActivity.this).to("https://qr.dingtalk.com/conversation/robots_market.html", new IntentRewriter() {
					@Override
					public Intent onIntentRewrite(final Intent internalIntent) {
						internalIntent.putExtra("conversation", conversation);
						internalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						return internalIntent;
					}
				});
			}
		};
		// The limit result arrives through the same event-butler callback wrapping used for the
		// bot list.
		BotRepository.getInstance().getGroupBotLimit(conversation.conversationId(), (DataCallback)((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(apiEventListener, DataCallback.class, this));

		// The add click is reported as soon as the request is issued, whatever its outcome.
		HashMap<String,String> statisticsArguments = null;
		if (conversation != null) {
			statisticsArguments = new HashMap<String, String>();
			statisticsArguments.put("ding_group_id", conversation.conversationId());
		}
		ReportManager.getStatistics().ctrlClicked("im_bot_botlist_addbtn_click", statisticsArguments);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// do finalize
		if (conversationReceiver != null) {
			conversationReceiver.unregister();
		}
	}

	/**
	 * Builds each robot row from the models that the base adapter holds.
	 */
	final class RobotListAdapter extends BotListAdapter {

		public RobotListAdapter(final Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RobotViewHolder holder;
			// The first bind inflates the row and caches its child views in a holder. Recycled
			// rows get the holder back from the tag.
			if (convertView == null) {
				convertView = inflater.inflate(ImResources.Layout.view_conversation_robot_item,
						parent, false);
				holder = new RobotViewHolder();
				holder.avatar = (AvatarImageView) convertView
						.findViewById(ImResources.Id.iv_avatar);
				holder.nameText = (TextView) convertView.findViewById(ImResources.Id.tv_robot_name);
				holder.statusText = (TextView) convertView.findViewById(ImResources.Id.tv_robot_status);
                holder.creatorText = (TextView) convertView.findViewById(ImResources.Id.tv_creator_tip);
				holder.settingButton = (TextView) convertView.findViewById(ImResources.Id.tv_setting);
                holder.dividerPart = convertView.findViewById(ImResources.Id.v_divider_part);
				holder.dividerFull = convertView.findViewById(ImResources.Id.v_divider_full);
				convertView.setTag(holder);
			} else {
				holder = (RobotViewHolder) convertView.getTag();
			}

			final BotModelObject item = getModel(position);

			holder.avatar.setAvatar(item.name,
					item.icon);
			holder.nameText.setText(item.name);
            // The creator nick is formatted into the creator string resource.
            holder.creatorText.setText(GroupRobotListActivity.this.getString(ImResources.StringRes.icon_robot_creator, new Object[]{item.creatorNick}));
			// set status display
			holder.statusText.setText(item.isStarted() ? ImResources.StringRes.dt_robot_status_run : ImResources.StringRes.dt_robot_status_stop);
			if (item.isStarted()) {
				holder.statusText.setBackgroundResource(ImResources.Drawable.tv_robot_running);
			} else {
				holder.statusText.setBackgroundResource(ImResources.Drawable.tv_robot_stopped);
			}
			// set setting button.
			if (item.isManageable()) {
				holder.settingButton.setVisibility(View.VISIBLE);
			} else {
				holder.settingButton.setVisibility(View.GONE);
			}
			// set click action
			holder.settingButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (item != null) {
						if (item.isManageable() && conversation != null) {
							((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(GroupRobotListActivity.this).to("https://qr.dingtalk.com/conversation/robot_setting.html", new IntentRewriter() {
								@Override
								public Intent onIntentRewrite(final Intent internalIntent) {
									// The settings page receives the robot model and, when
									// present, the conversation.
									internalIntent.putExtra("intent_key_robot_object", item);
									if (conversation != null) {
										internalIntent.putExtra("conversation", conversation);
									}
									internalIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									return internalIntent;
								}
							});
							HashMap<String,String> statisticsArguments = new HashMap<String, String>();
							statisticsArguments.put("ding_group_id", conversation.conversationId());
							statisticsArguments.put("bots_id", String.valueOf(item.botUid));
							ReportManager.getStatistics().ctrlClicked("im_bot_botlist_setbtn_click", statisticsArguments);
						}
					}
				}
			});

			// Only the last row shows the full-width divider. With 3 rows, positions 0 and 1 get
			// the partial divider and position 2 the full one.
			if (position == getCount() - 1) {
				holder.dividerPart.setVisibility(View.INVISIBLE);
				holder.dividerFull.setVisibility(View.VISIBLE);
			} else {
				holder.dividerPart.setVisibility(View.VISIBLE);
				holder.dividerFull.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}

	/**
	 * Caches the row's child views so that getView does not look them up on every bind.
	 */
	final class RobotViewHolder {
		AvatarImageView avatar;
		TextView nameText;
		TextView statusText;
        TextView creatorText;
        TextView settingButton;
        View dividerPart;
        View dividerFull;
	}
}
