/*
 * Shows and edits the settings of one bot, which arrives as a BotModelObject in the intent extra
 * "intent_key_robot_object". The screen shows the bot's name, avatar, run status, creator and
 * group. Template 80000 gets weather settings (alarm switch, region, push time); other templates
 * get the webhook block. The run status, name, webhook reset and removal go straight to
 * BotRepository. The weather fields, region and icon are written into one shared UpdateBotObject
 * and sent through BotPresenter.updateBot. After a server success the local BotModelObject is
 * changed and the whole object is broadcast locally as "action_im_robot_updated"; after a removal
 * it is broadcast as "action_im_robot_deleted" and the screen closes.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.UpdateBotObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ConfNavigator;
import unnamed.BotRepository;
import unnamed.BotPresenter;
import unnamed.DataCallback;
import unnamed.Logger;
import unnamed.MessagePermissions;
import unnamed.ReportManager;
import unnamed.ResourceIds;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class RobotSettingActivity extends IMBaseActivity implements View.OnClickListener, BotPresenter.Callback {

    /**
     * Tag passed with the "imrobot" category to every Logger.error call in this class.
     */
    static final String LOG_TAG = RobotSettingActivity.class.getSimpleName();
    private View weatherLayout;
    private View webhookLayout;
    private ToggleButton weatherToggle;
    /**
     * The bot being edited, read once in onCreate; when it is null the activity finishes. After
     * each successful change it is updated in place and sent whole in the local broadcasts.
     */
    BotModelObject botModel;
    TextView robotNameView;
    private AvatarImageView avatarView;
    private TextView statusView;
    private ToggleButton pushToggle;
    TextView webhookView;
    private BotPresenter presenter;
    /**
     * Request body for BotPresenter.updateBot, built in onCreate from botModel. When
     * botModel.extension is non-null, mExtension is that same map object. Puts for the alarm
     * switch, push time and region therefore also change botModel.extension at once, before the
     * server answers.
     */
    private UpdateBotObject updateObject;
    private TextView regionView;
    private TextView pushTimeView;
    /**
     * Stores the alarm switch as "1" or "0" under "weatherAlarmEvent" and sends the whole
     * updateObject, so the current push time, region, name and icon go with it. This listener
     * resets nothing on failure. applyExtension detaches it while it sets the toggle from data.
     */
    private CompoundButton.OnCheckedChangeListener weatherToggleListener = new CompoundButton.OnCheckedChangeListener() {
        {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            updateObject.mExtension.put("weatherAlarmEvent", isChecked ? "1" : "0");
            presenter.updateBot(updateObject);
        }
    };
    /**
     * Enables or disables the bot on the server. The toggle has already flipped when this runs,
     * but botModel.status and the status label change only on success; a failure sets the toggle
     * back.
     */
    private CompoundButton.OnCheckedChangeListener pushToggleListener = new CompoundButton.OnCheckedChangeListener() {
        {
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            // isChecked is captured so that both outcomes know which state was requested.
            DataCallback<Void> netCallback = new DataCallback<Void>() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onProgress(Object obj, int i) {
                }

                @Override
                public final void onDataReceived(Void data) {
                    dismissLoadingDialog();
                    showRunStatus(isChecked);
                    // The status is stored as 1 or 0. isStarted() on the model is what onCreate
                    // reads to set the first toggle state.
                    botModel.status = isChecked ? 1 : 0;
                    notifyRobotUpdated();
                }

                @Override
                public final void onException(String code, String reason) {
                    Logger.error("imrobot", LOG_TAG, StringUtils.concat(new String[]{"updateRobotStatus onException: code=", code}));
                    dismissLoadingDialog();
                    showRunStatus(!isChecked);
                    ToastUtils.showError(code, reason);
                }
            };
            // Every callback path of the request below dismisses this dialog.
            showLoadingDialog();
            if (isChecked) {
                // The new toggle state selects the call: true calls enableBot, false calls
                // disableBot. The callback is wrapped by the "EVENTBUTLER" artifact's newCallback
                // together with this activity, in the same way as every other BotRepository call
                // here.
                BotRepository.getInstance().enableBot(botModel.botId, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(netCallback, DataCallback.class, RobotSettingActivity.this));
            } else {
                BotRepository.getInstance().disableBot(botModel.botId, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(netCallback, DataCallback.class, RobotSettingActivity.this));
            }
            // Click report sent as soon as the request starts, whatever its outcome. For example,
            // turning the switch on in a group gives ding_group_id, bots_template_id, bots_id and
            // enable="true". Without a conversation extra, ding_group_id is left out.
            Map<String, String> params = new HashMap<>();
            String groupId = getConversationId();
            if (!TextUtils.isEmpty(groupId)) {
                params.put("ding_group_id", groupId);
            }
            params.put("bots_template_id", String.valueOf(botModel.templateId));
            params.put("bots_id", String.valueOf(botModel.botUid));
            params.put("enable", isChecked ? "true" : "false");
            ReportManager.getInstance().ctrlClicked("im_bot_setting_enable_switch_click", params);
        }
    };

    public RobotSettingActivity() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutIds.activity_robot_setting);

        // Same key that notifyRobotUpdated and the removal broadcast use for the bot object.
        this.botModel = (BotModelObject) getIntent().getSerializableExtra("intent_key_robot_object");
        if (this.botModel == null) {
            Logger.error("imrobot", LOG_TAG, "mBotModelObject is null");
            finish();
        } else {
            this.updateObject = new UpdateBotObject();
            this.updateObject.mRobotId = this.botModel.botId;
            if (this.botModel.extension != null) {
                this.updateObject.mExtension = this.botModel.extension;
            } else {
                // A fresh map lets the puts below work when the bot has no extension. In this case
                // botModel.extension stays null until updateBotInfo copies a map back.
                this.updateObject.mExtension = new HashMap();
            }
            this.updateObject.mIcon = this.botModel.icon;
            this.updateObject.mName = this.botModel.name;
        }
        // Created even when botModel is null and finish() was called, because trackPageEvent below
        // still runs and copes with a null model.
        this.presenter = new BotPresenter(this, this);
        if (this.botModel != null) {
            this.avatarView = (AvatarImageView) findViewById(ResourceIds.DrawableIds.robot_avatar);
            // A null first argument leaves only the icon value for the avatar.
            this.avatarView.setAvatar(null, botModel.icon);

            ((TextView) findViewById(ResourceIds.DrawableIds.robot_name)).setText(this.botModel.name);

            View pushLayout = findViewById(ResourceIds.DrawableIds.setting_message_push_toggle);
            // The status toggle is the shared form-item toggle inside the push row layout. Its
            // listener is attached before showRunStatus, which detaches it while setting the state
            // from the model.
            pushToggle = (ToggleButton) pushLayout.findViewById(ResourceIds.DrawableIds.uidic_forms_item_toggle);
            pushToggle.setOnCheckedChangeListener(pushToggleListener);

            statusView = (TextView) findViewById(ResourceIds.DrawableIds.robot_status);
            showRunStatus(this.botModel.isStarted());

            ((TextView) findViewById(ResourceIds.DrawableIds.tv_robot_add_by)).setText(
                    getString(ResourceIds.StringIds.icon_robot_creator, new Object[]{this.botModel.creatorNick}));

            View robotNameLayout = findViewById(ResourceIds.DrawableIds.setting_robot_name);
            robotNameView = (TextView) robotNameLayout.findViewById(ResourceIds.DrawableIds.uidic_forms_item_tip_text);
            robotNameView.setText(this.botModel.name);

            // Without a conversation the group row keeps its layout text. With one, it shows the
            // group name and its arrow is hidden.
            if (this.botModel.conv != null) {
                View groupView = findViewById(ResourceIds.DrawableIds.setting_target_conv_group);
                ((TextView) groupView.findViewById(ResourceIds.DrawableIds.uidic_forms_item_tip_text)).setText(this.botModel.conv.name);
                groupView.findViewById(ResourceIds.DrawableIds._uidic_forms_item_arrow).setVisibility(View.GONE);

            }

            View copyWebhookBtn = findViewById(ResourceIds.DrawableIds.btn_robot_webhook_copy);
            copyWebhookBtn.setOnClickListener(this);

            // The avatar row is shown only for template 20000.
            findViewById(ResourceIds.DrawableIds.setting_robot_avatar).setVisibility(
                    this.botModel.templateId == 20000L ? View.VISIBLE : View.GONE);

            webhookLayout = findViewById(ResourceIds.DrawableIds.ll_setting_webhook);
            weatherLayout = findViewById(ResourceIds.DrawableIds.ll_setting_weather_robot);
            webhookView = (TextView) findViewById(ResourceIds.DrawableIds.tv_webhook);
            webhookView.setText(this.botModel.url);
            // Only for template 80000 are weatherToggle, regionView and pushTimeView bound.
            // applyExtension and refreshRegionText use them without null checks, so they must be
            // reached only for this template.
            if (this.botModel.templateId == 80000L) {
                View weatherToggleLayout = findViewById(ResourceIds.DrawableIds.weather_warning_toggle);
                weatherToggle = (ToggleButton) weatherToggleLayout.findViewById(
                        ResourceIds.DrawableIds.uidic_forms_item_toggle);
                weatherToggle.setOnCheckedChangeListener(weatherToggleListener);

                regionView = (TextView) findViewById(ResourceIds.DrawableIds.region_selector)
                        .findViewById(ResourceIds.DrawableIds.uidic_forms_item_tip_text);
                pushTimeView = (TextView) findViewById(ResourceIds.DrawableIds.push_time_selector)
                        .findViewById(ResourceIds.DrawableIds.uidic_forms_item_tip_text);

                this.webhookLayout.setVisibility(View.GONE);
                this.weatherLayout.setVisibility(View.VISIBLE);
                // The saved extension is applied first so that the switch, push time and region
                // label show stored values. loadRegions is requested afterwards, and
                // refreshRegionText can later set the region label again from the same locationId.
                if (this.botModel.extension != null) {
                    this.applyExtension(this.botModel.extension);
                }
                this.presenter.loadRegions();
            } else {
                this.webhookLayout.setVisibility(View.VISIBLE);
                this.weatherLayout.setVisibility(View.GONE);
            }
        }
        // Runs even when the activity is finishing for lack of a model. The page event then
        // carries no bot fields.
        this.trackPageEvent("im_bot_setting_page_enter");
    }

    /**
     * Sets the status toggle and the label text and background to running or stopped. Server
     * callbacks call it to show the result, and onCreate calls it for the first state.
     */
    private void showRunStatus(boolean isStarted) {
        // Detach the listener so that setting the state here does not send a status request
        pushToggle.setOnCheckedChangeListener(null);
        pushToggle.setChecked(isStarted);
        pushToggle.setOnCheckedChangeListener(pushToggleListener);
        if (isStarted) {
            statusView.setText(ResourceIds.StringIds.dt_robot_status_run);
            statusView.setBackgroundResource(ResourceIds.BackgroundIds.bg_robot_setting_status_running);
        } else {
            statusView.setText(ResourceIds.StringIds.dt_robot_status_stop);
            statusView.setBackgroundResource(ResourceIds.BackgroundIds.bg_robot_setting_status_stopped);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the clicked view's id. Only the copy button's listener is set
        // in this class.
        if (v.getId() == ResourceIds.DrawableIds.setting_robot_name) {
            // Renames the bot through an input sheet. The field starts with the current name and
            // the cursor at its end.
            final EditText editText = new EditText(this);
            if (!TextUtils.isEmpty(this.botModel.name)) {
                editText.setText(this.botModel.name);
                editText.setSelection(this.botModel.name.length());
            }
            editText.setHint(ResourceIds.StringIds.dt_robot_add_recieve_group_placeholder);
            // Input is cut to at most 20 characters.
            editText.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(20)
            });
            unnamed.ActionSheet.Builder builder = new unnamed.ActionSheet.Builder(this);
            builder.setTitle(getString(ResourceIds.StringIds.dt_robot_add_robot_name));
            builder.setView(editText);
            builder.setNegativeButton(getString(ResourceIds.StringIds.cancel), null).setPositiveButton(getString(ResourceIds.StringIds.sure), new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // With an empty field the sheet closes and no request is sent. Otherwise the
                    // text is trimmed before it is sent and stored.
                    if (!TextUtils.isEmpty(editText.getText())) {
                        final String newName = editText.getText().toString().trim();
                        DataCallback<Void> netCallback = new DataCallback<Void>() {
                            {
                                if (Boolean.FALSE) {
                                    String.valueOf(Disappear.class);
                                }
                            }

                            @Override
                            public final void onProgress(Object obj, int i) {
                            }

                            @Override
                            public final void onDataReceived(Void data) {
                                RobotSettingActivity.this.dismissLoadingDialog();
                                // The name row, botModel and the update object change only after
                                // the server accepts the new name.
                                robotNameView.setText(newName);
                                botModel.name = newName;
                                updateObject.mName = newName;
                                notifyRobotUpdated();
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                Logger.error("imrobot", LOG_TAG, StringUtils.concat(new String[]{"updateRobotSetting onException: code=", code}));
                                dismissLoadingDialog();
                                ToastUtils.showError(code, reason);
                            }
                        };
                        showLoadingDialog();
                        // The current icon is sent along with the new name.
                        BotRepository.getInstance().updateBotName(botModel.botId, newName, botModel.icon, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(netCallback, DataCallback.class, RobotSettingActivity.this));
                    }
                }
            });

            builder.setCancelable(true).show();
        } else if (v.getId() == ResourceIds.DrawableIds.setting_robot_avatar) {
            // The presenter handles the image choice. Its result comes back through
            // onIconSelected.
            this.presenter.pickAvatar();
        } else if (v.getId() == ResourceIds.DrawableIds.region_selector) {
            Bundle bundle = new Bundle();
            // The region data loaded by the presenter is handed to the picker. The choice returns
            // through onRegionSelected.
            bundle.putSerializable("region_data", this.presenter.regionData);
            ContactInterface.getInstance().openRegionPicker(this, bundle);
        } else if (v.getId() == ResourceIds.DrawableIds.push_time_selector) {
            // Push time sheet: confirming stores the picker's hour and minute as decimal strings
            // in the shared extension and sends the update.
            final TimePicker timePicker = new TimePicker(this);
            unnamed.ActionSheet.Builder builder = new unnamed.ActionSheet.Builder(this);
            builder.setTitle(getString(ResourceIds.StringIds.dt_robot_weather_push_time));
            builder.setView(timePicker);
            builder.setNegativeButton(getString(ResourceIds.StringIds.cancel), null).setPositiveButton(getString(ResourceIds.StringIds.sure), new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    // For example, 7:05 is stored as "7" under "cronTimeHour" and "5" under
                    // "cronTimeMinute". These are the keys applyExtension parses back for the push
                    // time label.
                    RobotSettingActivity.this.updateObject.mExtension.put("cronTimeHour", String.valueOf(timePicker.getCurrentHour()));
                    RobotSettingActivity.this.updateObject.mExtension.put("cronTimeMinute", String.valueOf(timePicker.getCurrentMinute()));
                    RobotSettingActivity.this.presenter.updateBot(RobotSettingActivity.this.updateObject);
                }
            });
            builder.setCancelable(true).show();
        } else if (v.getId() == ResourceIds.DrawableIds.setting_reset_webhook) {
            // Asks for confirmation, then requests a new webhook for the bot.
            new unnamed.ActionSheet.Builder(this).setMessage(getString(ResourceIds.StringIds.dt_robot_reset_webhook_tips)).setPositiveButton(ResourceIds.StringIds.sure, new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    DataCallback<String> netCallback = new DataCallback<String>() {
                        {
                            if (Boolean.FALSE) {
                                String.valueOf(Disappear.class);
                            }
                        }

                        @Override
                        public final void onDataReceived(String newWebhook) {
                            RobotSettingActivity.this.dismissLoadingDialog();
                            // An empty result dismisses the dialog but leaves the URL, the label
                            // and the broadcast untouched, and shows no toast.
                            if (!TextUtils.isEmpty(newWebhook)) {
                                botModel.url = newWebhook;
                                webhookView.setText(newWebhook);
                                notifyRobotUpdated();
                                ToastUtils.showToast(ResourceIds.StringIds.dt_robot_tips_token_updated);
                            }
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            Logger.error("imrobot", LOG_TAG, StringUtils.concat(new String[]{"resetBot onException: code=", code}));
                            dismissLoadingDialog();
                            ToastUtils.showError(code, reason);
                        }

                        @Override
                        public final void onProgress(Object progressValue, int progress) {
                        }
                    };
                    RobotSettingActivity.this.showLoadingDialog();
                    BotRepository.getInstance().resetWebhook(RobotSettingActivity.this.botModel.botId, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(netCallback, DataCallback.class, RobotSettingActivity.this));
                }
            }).setNegativeButton(ResourceIds.StringIds.cancel, null).show();
        } else if (v.getId() == ResourceIds.DrawableIds.setting_webhook_tips) {
            // The guide link opens only when the model has a non-empty URL. Otherwise the click
            // does nothing.
            if (!TextUtils.isEmpty(this.botModel.mobileGuideURL)) {
                ConfNavigator.getInstance().openUrl(this, this.botModel.mobileGuideURL, null);
            }
        } else if (v.getId() == ResourceIds.DrawableIds.setting_remove_robot) {
            // Asks for confirmation, then removes the bot on the server.
            new unnamed.ActionSheet.Builder(this).setMessage(getString(ResourceIds.StringIds.dt_robot_remove_robot_tips)).setPositiveButton(ResourceIds.StringIds.sure, new DialogInterface.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    DataCallback<Void> netCallback = new DataCallback<Void>() {
                        {
                            if (Boolean.FALSE) {
                                String.valueOf(Disappear.class);
                            }
                        }

                        @Override
                        public final void onProgress(Object obj, int i) {
                        }

                        @Override
                        public final void onDataReceived(Void data) {
                            RobotSettingActivity.this.dismissLoadingDialog();
                            // On success the removed bot is broadcast under
                            // "action_im_robot_deleted" and the screen closes. No update broadcast
                            // is sent for this.
                            Intent intent = new Intent("action_im_robot_deleted");
                            intent.putExtra("intent_key_robot_object", RobotSettingActivity.this.botModel);
                            LocalBroadcastManager.getInstance(RobotSettingActivity.this).sendBroadcast(intent);
                            RobotSettingActivity.this.finish();
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            Logger.error("imrobot", LOG_TAG, StringUtils.concat(new String[]{"removeBot onException: code=", code}));
                            dismissLoadingDialog();
                            ToastUtils.showError(code, reason);
                        }
                    };
                    RobotSettingActivity.this.showLoadingDialog();
                    BotRepository.getInstance().removeBot(RobotSettingActivity.this.botModel.botId, (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(netCallback, DataCallback.class, RobotSettingActivity.this));
                    // Tracked right after the request starts, not after it succeeds.
                    RobotSettingActivity.this.trackPageEvent("im_bot_seting_removebtn_confirm_click");
                }
            }).setNegativeButton(ResourceIds.StringIds.cancel, null).show();
            // Tracked when the confirmation sheet opens, before the user chooses.
            this.trackPageEvent("im_bot_seting_removebtn_click");
        } else if (v.getId() == ResourceIds.DrawableIds.btn_robot_webhook_copy) {
            // Copies the current webhook URL, which is kept in botModel.url and updated by a
            // webhook reset.
            unnamed.ClipboardUtils.copy(this, this.botModel.url, getString(ResourceIds.StringIds.dt_robot_copy_webhook_success));
        }
    }

    /**
     * Broadcasts the whole botModel under "action_im_robot_updated" through LocalBroadcastManager,
     * so only receivers in this app process get it. It runs after each successful status, name,
     * webhook or presenter update.
     */
    final void notifyRobotUpdated() {
        Intent intent = new Intent("action_im_robot_updated");
        intent.putExtra("intent_key_robot_object", botModel);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    public final void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Looks up the label for the stored "locationId" through the presenter's region data. It reads
     * botModel.extension and regionView directly.
     */
    public final void refreshRegionText() {
        String locationId = this.botModel.extension.get("locationId");
        this.regionView.setText(this.presenter.regionName(locationId));
    }

    /**
     * Applies a saved update to the screen and the model, then broadcasts it. The weather views
     * are refreshed only for template 80000, the only template that binds them. Name, icon and
     * extension are copied into botModel after the views are set.
     */
    public final void updateBotInfo(UpdateBotObject updateBotObject) {
        if (this.botModel.templateId == 80000) {
            this.applyExtension(updateBotObject.mExtension);
        }
        robotNameView.setText(updateBotObject.mName);
        avatarView.setAvatar(null, updateBotObject.mIcon);
        this.botModel.extension = updateBotObject.mExtension;
        this.botModel.name = updateBotObject.mName;
        this.botModel.icon = updateBotObject.mIcon;
        notifyRobotUpdated();
    }

    /**
     * Fills the weather views from an extension map; a null map changes nothing. The switch counts
     * as on only when the stored value is exactly "1". The region label comes from the presenter's
     * name for "locationId".
     */
    private void applyExtension(Map<String, String> extension) {
        if (extension != null) {
            String hour = extension.get("cronTimeHour");
            String minute = extension.get("cronTimeMinute");
            try {
                pushTimeView.setText(MessagePermissions.formatTime(Integer.parseInt(hour), Integer.parseInt(minute)));
            } catch (Exception e1) {
                // a missing or malformed push time leaves the text unchanged
            }
            String switchStatus = extension.get("weatherAlarmEvent");
            // Detached while it is set from data so that showing stored values sends no update.
            this.weatherToggle.setOnCheckedChangeListener(null);
            this.weatherToggle.setChecked("1".equals(switchStatus));
            this.weatherToggle.setOnCheckedChangeListener(this.weatherToggleListener);
            String provinceCode = extension.get("locationId");
            this.regionView.setText(this.presenter.regionName(provinceCode));
        }
    }

    @Override
    public final void onIconSelected(String mediaId) {
        this.updateObject.mIcon = mediaId;
        this.presenter.updateBot(this.updateObject);
    }

    /**
     * The label changes at once, before the server answers. The key is stored under "locationId",
     * which refreshRegionText and applyExtension read back.
     */
    public final void onRegionSelected(String regionKey, String displayText) {
        this.regionView.setText(displayText);
        this.updateObject.mExtension.put("locationId", regionKey);
        this.presenter.updateBot(this.updateObject);
    }

    public final void onConversationSelected(Conversation conversation) {
    }

    /**
     * Returns the id of the Conversation passed in the "conversation" extra. It returns null when
     * the intent, the extra or a Conversation value is absent.
     */
    private String getConversationId() {
        String conversationId = null;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("conversation")) {
            Serializable extra = intent.getSerializableExtra("conversation");
            if (extra instanceof Conversation) {
                conversationId = ((Conversation) extra).conversationId();
            }
        }
        return conversationId;
    }

    /**
     * Reports an event with the group id when there is one, and with the bot's template and uid
     * when a model is loaded. An empty event name sends nothing.
     */
    final void trackPageEvent(String event) {
        if (!TextUtils.isEmpty(event)) {
            Map<String, String> params = new HashMap<>();
            String groupId = getConversationId();
            if (!TextUtils.isEmpty(groupId)) {
                params.put("ding_group_id", groupId);
            }
            if (this.botModel != null) {
                params.put("bots_template_id", String.valueOf(this.botModel.templateId));
                params.put("bots_id", String.valueOf(this.botModel.botUid));
            }
            ReportManager.getInstance().ctrlClicked(event, params);
        }
    }

}
