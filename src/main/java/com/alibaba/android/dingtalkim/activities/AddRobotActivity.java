/*
 * Runs a screen that creates a chat-group robot from a template passed in the launching intent.
 * onCreate reads the template and an optional conversation, fills a CreateBotObject, and for the
 * template with id 80000 shows weather settings whose choices (region, push time, warning toggle)
 * collect in mExtras. onClick checks name, group, icon and, for that template, location and push
 * time, then createRobot sends the request through BotRepository with a callback wrapped by the
 * event butler artifact. Group picking happens in a separate screen driven by
 * ConversationGroupSelectorInjector. BotPresenter.Listener callbacks such as onMediaSelected and
 * onRegionSelected update the pending request and the views.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.android.dingtalkim.base.model.BotTemplateModelObject;
import com.alibaba.android.dingtalkim.base.model.CreateBotObject;
import com.alibaba.android.dingtalkim.base.model.GetWeatherBotPageObject;
import com.alibaba.android.dingtalkim.base.model.UpdateBotObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;
import com.amap.api.location.AMapLocation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionSheet;
import unnamed.BotPresenter;
import unnamed.BotRepository;
import unnamed.DataCallback;
import unnamed.LocationCallback;
import unnamed.LocationService;
import unnamed.Logger;
import unnamed.MessagePermissions;
import unnamed.R;
import unnamed.ReportManager;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class AddRobotActivity extends IMBaseActivity implements View.OnClickListener, BotPresenter.Listener {
    static final String TAG = AddRobotActivity.class.getSimpleName();
    /**
     * Extension key/value pairs ("weatherAlarmEvent", "locationId", "cronTimeHour",
     * "cronTimeMinute"); onClick attaches them to mCreateBotObject only for template 80000, and
     * only after both location and time are present.
     */
    Map<String, String> mExtras = new HashMap<>();
    /**
     * Target group; null when the screen is opened without one, which enables the group selector
     * row, and onClick refuses to create until it is set.
     */
    Conversation mConversation;
    BotTemplateModelObject mTemplateObject;
    BotPresenter mPresenter;
    private AvatarImageView mRobotAvatarView;
    private TextView mGroupText;
    private View mGroupSelectorView;
    private TextView mRobotNameText;
    private TextView mPushTimeText;
    private ToggleButton mWeatherWarningToggle;
    private TextView mRegionText;
    private String mRobotName;
    private LocationCallback mLocationListener;
    /**
     * Request under construction; it stays null when the template extra is missing, and onCreate
     * then finishes the activity.
     */
    CreateBotObject mCreateBotObject;

    /**
     * Handed to the group-picking screen as an intent extra, so doLogic runs against that screen's
     * activity and intent, not this one.
     */
    public static class ConversationGroupSelectorInjector implements ActivityLogicInjecter {
        /**
         * Set by the first request in the chain and read by the second to compare against the
         * group's current robot count.
         */
        private int mGroupLimitCount;

        public ConversationGroupSelectorInjector() {
        }

        @Override
        public void doLogic(Activity activity, Object[] paramsWrapper) {
            // Does nothing unless the host is a DingtalkBaseActivity and the first parameter is an
            // Intent.
            if (activity == null || !(activity instanceof DingtalkBaseActivity)
                    || paramsWrapper == null || paramsWrapper.length == 0 || !(paramsWrapper[0] instanceof Intent)) {
                return;
            }
            final DingtalkBaseActivity dingtalkActivity = (DingtalkBaseActivity) activity;
            final Intent intent = (Intent) paramsWrapper[0];
            final Conversation conversation = (Conversation) intent.getSerializableExtra("conversation");
            // A picker opened without a conversation extra is closed at once.
            if (conversation == null || !(conversation instanceof Conversation)) {
                activity.finish();
                return;
            }

            // Starts a two-step chain: fetch the limit, then fetch the bots; the loading dialog
            // shown here stays up until the second step answers or either step fails.
            getGroupLimit(dingtalkActivity, conversation);

        }

        @Override
        public void onDestroy() {

        }

        /**
         * Requests the group's robot limit and, on success, moves on to getGroupRobotCount; on
         * failure it logs, hides the dialog and shows the error.
         */
        private void getGroupLimit(final DingtalkBaseActivity dingtalkActivity, final Conversation conversation) {
            dingtalkActivity.showLoadingDialog();

            final DataCallback<Integer> apiEventListener = new DataCallback<Integer>() {
                @Override
                public void onDataReceived(Integer integer) {
                    // Stored before the count request is made, so the comparison in
                    // getGroupRobotCount always sees this limit.
                    mGroupLimitCount = integer;
                    getGroupRobotCount(dingtalkActivity, conversation);
                }

                @Override
                public void onProgress(Object o, int i) {
                }

                @Override
                public void onException(String errorCode, String reason) {
                    Logger.log("imrobot", TAG, StringUtils.concat(new String[]{"getGroupLimit onException: code=", errorCode}));
                    dingtalkActivity.dismissLoadingDialog();
                    ToastUtils.showError(errorCode, reason);
                }
            };
            BotRepository.getInstance().getGroupBotLimit(conversation.conversationId(),
                    (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                            .newCallback(apiEventListener, DataCallback.class, dingtalkActivity));
        }

        /**
         * Fetches the robots already in the group and decides whether the picked conversation may
         * receive another one.
         */
        private void getGroupRobotCount(final DingtalkBaseActivity dingtalkActivity, final Conversation conversation) {
            final DataCallback<List<BotModelObject>> apiEventListener = new DataCallback<List<BotModelObject>>() {
                @Override
                public void onDataReceived(List<BotModelObject> botList) {
                    dingtalkActivity.dismissLoadingDialog();

                    // A null list is only logged; the dialog is already gone, no toast is shown
                    // and the picker stays open.
                    if (botList == null) {
                        Logger.log("imrobot", TAG, "getGroupRobotCount failed, botList is null");
                    } else {
                        // Example: a limit of 3 with 2 existing robots passes (2 < 3); with 3
                        // robots the over-limit toast is shown and the picker stays open.
                        if (botList.size() < mGroupLimitCount) {
                            // The chosen conversation is broadcast locally, followed by a
                            // selection broadcast, and then the picker closes.
                            Intent intent = new Intent("choose_enterprise_group_conversation");
                            intent.putExtra("conversation", conversation);
                            LocalBroadcastManager.getInstance(dingtalkActivity).sendBroadcast(intent);

                            if (dingtalkActivity != null) {
                                LocalBroadcastManager.getInstance(dingtalkActivity).sendBroadcast(new Intent("action_group_search_result_selected"));
                                dingtalkActivity.finish();
                            }
                        } else {
                            ToastUtils.showToast(R.string.dt_robot_group_robot_over_limit);
                        }
                    }
                }

                @Override
                public void onException(String errorCode, String reason) {
                    Logger.log("imrobot", TAG, StringUtils.concat(new String[]{"getGroupRobotCount onException: code=", errorCode}));
                    dingtalkActivity.dismissLoadingDialog();
                    ToastUtils.showError(errorCode, reason);
                }

                @Override
                public void onProgress(Object o, int i) {
                }
            };
            BotRepository.getInstance().getGroupBots(conversation.conversationId(),
                    (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                            .newCallback(apiEventListener, DataCallback.class, dingtalkActivity));
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_robot);
        // The presenter receives this activity twice in its constructor; its callbacks come back
        // through the listener methods below.
        mPresenter = new BotPresenter(this, this);
        mConversation = (Conversation) getIntent().getSerializableExtra("conversation");
        mTemplateObject = (BotTemplateModelObject) getIntent().getSerializableExtra("intent_key_robot_template_object");
        // finish() does not stop onCreate, so the view setup below repeats the null check and the
        // page event at the end still fires.
        if (mTemplateObject == null) {
            Logger.log("imrobot", TAG, "mBotTemplateModelObject is null");
            finish();
        } else {
            mRobotName = mTemplateObject.name;
            mCreateBotObject = new CreateBotObject();
            mCreateBotObject.mTemplateId = mTemplateObject.templateId;
            mCreateBotObject.mIcon = mTemplateObject.icon;
        }
        if (mTemplateObject != null) {
            setTitle("");
            mRobotAvatarView = (AvatarImageView) findViewById(R.id.robot_avatar);
            mGroupSelectorView = findViewById(R.id.group_selector);
            mGroupText = (TextView) mGroupSelectorView.findViewById(R.id.uidic_forms_item_tip_text);
            // The group row is editable and shows its arrow and tip only when no conversation came
            // with the intent.
            mGroupSelectorView.setEnabled(mConversation == null);
            mGroupSelectorView.findViewById(R.id._uidic_forms_item_arrow).setVisibility(mConversation == null ? View.VISIBLE : View.GONE);
            findViewById(R.id.tv_group_selector_tips).setVisibility(mConversation == null ? View.VISIBLE : View.GONE);
            mRobotNameText = (TextView) findViewById(R.id.robot_name).findViewById(R.id.uidic_forms_item_tip_text);
            mRobotNameText.setText(mRobotName);
            // Shows the current group or a placeholder; it also reports the group-confirm event,
            // so that event fires once on entry as well.
            refreshGroupSelection();
            if (mTemplateObject != null && !TextUtils.isEmpty(mTemplateObject.icon)) {
                mRobotAvatarView.setAvatar(null, mTemplateObject.icon);
            }
            // Only template 20000 lets the user pick an avatar; the choice comes back through
            // onMediaSelected.
            if (mTemplateObject.templateId == 20000L) {
                mRobotAvatarView.setClickable(true);
                mRobotAvatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        mPresenter.chooseAvatar();
                    }
                });
                findViewById(R.id.icon_robot_avatar_edit).setVisibility(View.VISIBLE);
            }
            // Bound for every template, though the region row is shown only by showRegionSelector.
            mRegionText = (TextView) findViewById(R.id.region_selector).findViewById(R.id.uidic_forms_item_tip_text);
            if (mTemplateObject.templateId == 80000L) {
                findViewById(R.id.ll_weather_robot_setting_items).setVisibility(View.VISIBLE);
                ((Button) findViewById(R.id.btn_add_robot_next)).setText(R.string.dt_robot_add_finish_add);
                mPushTimeText = (TextView) findViewById(R.id.push_time_selector).findViewById(R.id.uidic_forms_item_tip_text);
                mWeatherWarningToggle = (ToggleButton) findViewById(R.id.weather_warning_toggle).findViewById(R.id.uidic_forms_item_toggle);
                // The listener is attached before setChecked(true), so the switch to checked can
                // be recorded as "1" under "weatherAlarmEvent".
                mWeatherWarningToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        mExtras.put("weatherAlarmEvent", isChecked ? "1" : "0");
                    }
                });
                mWeatherWarningToggle.setChecked(true);
                mPresenter.initWeatherSettings();
            } else {
                findViewById(R.id.ll_weather_robot_setting_items).setVisibility(View.GONE);
            }
        }
        trackPageEvent("im_bot_adding_page_enter", null);
    }

    private void refreshGroupSelection() {
        if (mConversation != null) {
            mGroupText.setText(mConversation.title());
        } else {
            mGroupText.setText(R.string.dt_robot_weather_please_select);
        }
        trackPageEvent("im_bot_adding_groupset_confirm_click", null);
    }

    @Override
    public void onClick(View view) {
        // Checks run in order: name, group, icon, then for template 80000 city and push time; the
        // first failure shows its toast and nothing is sent. Example: weather template with a city
        // and an hour but no minute shows the push-time toast.
        if (view.getId() == R.id.btn_add_robot_next) {
            if (TextUtils.isEmpty(mRobotName)) {
                ToastUtils.showToast(R.string.dt_robot_error_tip_fill_name);
            } else if (mConversation == null) {
                ToastUtils.showToast(R.string.dt_robot_error_tip_choose_group);
            } else if (TextUtils.isEmpty(mCreateBotObject.mIcon)) {
                ToastUtils.showToast(R.string.dt_robot_error_tip_choose_avatar);
            } else if (mTemplateObject.templateId == 80000L) {
                if (TextUtils.isEmpty(mExtras.get("locationId"))) {
                    ToastUtils.showToast(R.string.dt_robot_error_tip_choose_city);
                } else if (TextUtils.isEmpty(mExtras.get("cronTimeHour")) || TextUtils.isEmpty(mExtras.get("cronTimeMinute"))) {
                    ToastUtils.showToast(R.string.dt_robot_error_tip_choose_push_time);
                } else {
                    mCreateBotObject.mExtension = mExtras;
                    createRobot();
                }
            } else {
                createRobot();
            }
            // Reported on every tap of the button, whether or not validation passed.
            trackPageEvent("im_bot_adding_nextbtn_click", null);
        } else if (view.getId() == R.id.group_selector) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.dingtalk.com/group_conversation.html", new IntentRewriter() {
                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    intent.putExtra("choose_enterprise_group_conversation", true);
                    intent.putExtra("intent_key_group_selection_show_search_action_bar", true);
                    intent.putExtra("choose_people_from_contact_logic", new ConversationGroupSelectorInjector());
                    return intent;
                }
            });
            trackPageEvent("im_bot_adding_groupset_click", null);
        } else if (view.getId() == R.id.robot_name) {
            // Name editor, prefilled with the current name and cursor at its end, input capped at
            // 20 characters.
            final EditText editText = new EditText(this);
            if (!TextUtils.isEmpty(mRobotName)) {
                editText.setText(mRobotName);
                editText.setSelection(mRobotName.length());
            }
            editText.setHint(R.string.dt_robot_add_recieve_group_placeholder);
            InputFilter[] filters = {new InputFilter.LengthFilter(20)};
            editText.setFilters(filters);
            ActionSheet.Builder builder = new ActionSheet.Builder(this);
            builder.setTitle(getString(R.string.dt_robot_add_robot_name));
            builder.setView(editText);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Empty input keeps the previous name; whitespace-only input passes this check
                    // but trims to an empty name, which onClick then rejects.
                    if (!TextUtils.isEmpty(editText.getText())) {
                        mRobotName = editText.getText().toString().trim();
                        mRobotNameText.setText(mRobotName);
                    }
                }
            });
            builder.setCancelable(true);
            builder.show();
        } else if (view.getId() == R.id.region_selector) {
            Bundle bundle = new Bundle();
            // The presenter's current region data is passed so the picker can show it.
            bundle.putSerializable("region_data", mPresenter.regionData);
            ContactInterface.getInstance().openRegionPicker(this, bundle);
        } else if (view.getId() == R.id.push_time_selector) {
            // Push-time picker; hour and minute are stored as decimal strings, for example 8:05
            // becomes "8" and "5", while the label uses MessagePermissions.formatTime.
            final TimePicker timePicker = new TimePicker(this);
            ActionSheet.Builder builder = new ActionSheet.Builder(this);
            builder.setTitle(getString(R.string.dt_robot_weather_push_time));
            builder.setView(timePicker);
            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    mExtras.put("cronTimeHour", String.valueOf(timePicker.getCurrentHour()));
                    mExtras.put("cronTimeMinute", String.valueOf(timePicker.getCurrentMinute()));
                    mPushTimeText.setText(MessagePermissions.formatTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                }
            });
            builder.setCancelable(true);
            builder.show();
        }
    }

    /**
     * Only reached from onClick after the group check, so mConversation is non-null here; cid and
     * name are copied at send time so later edits to either are included.
     */
    private void createRobot() {
        mCreateBotObject.mCid = mConversation.conversationId();
        mCreateBotObject.mName = mRobotName;

        final DataCallback<BotModelObject> apiEventListener = new DataCallback<BotModelObject>() {
            @Override
            public final void onDataReceived(final BotModelObject botObject) {
                dismissLoadingDialog();
                // On success the new bot is broadcast, then the weather template opens the
                // conversation directly while others go to the completion page; the activity
                // finishes in both cases.
                if (botObject != null) {
                    Intent intent = new Intent("action_im_robot_created");
                    intent.putExtra("intent_key_robot_object", botObject);
                    intent.putExtra("conversation", mConversation);
                    LocalBroadcastManager.getInstance(AddRobotActivity.this).sendBroadcast(intent);

                    if (mTemplateObject.templateId == 80000L) {
                        IMInterface.getInstance().openConversation(AddRobotActivity.this, mCreateBotObject.mCid, null, true);
                    } else {
                        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(AddRobotActivity.this).to("https://qr.dingtalk.com/conversation/add_robot_complete.html", new IntentRewriter() {
                            @Override
                            public final Intent onIntentRewrite(Intent intent) {
                                intent.putExtra("intent_key_robot_object", botObject);
                                if (mConversation != null) {
                                    intent.putExtra("conversation", mConversation);
                                }
                                return intent;
                            }
                        });
                    }
                    finish();
                } else {
                    // A null result only logs; the dialog is hidden and the user stays on the
                    // form.
                    Logger.log("imrobot", TAG, "createRobot failed, botObject is null");
                }
            }

            @Override
            public final void onProgress(Object o, int i) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                Logger.log("imrobot", TAG, StringUtils.concat(new String[]{"createRobot onException: code=", errorCode}));
                dismissLoadingDialog();
                ToastUtils.showError(errorCode, reason);
            }
        };

        // Shown before the request; each callback path dismisses it.
        showLoadingDialog();
        BotRepository.getInstance().createBot(mCreateBotObject,
                (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(apiEventListener, DataCallback.class, AddRobotActivity.this));
    }

    @Override
    protected void onDestroy() {
        // Location is requested only after showRegionSelector runs, so the listener is removed
        // only when it exists.
        if (mLocationListener != null) {
            LocationService.getInstance(this).removeLocationListener(mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public final void showLoading() {
        showLoadingDialog();
    }

    public final void hideLoading() {
        dismissLoadingDialog();
    }

    public final void onBotUpdated(UpdateBotObject updateBotObject) {
    }

    @Override
    public final void onMediaSelected(String mediaId) {
        // The media id replaces the template icon, which satisfies the icon check in onClick.
        mCreateBotObject.mIcon = mediaId;
        mRobotAvatarView.setAvatar(null, mediaId);
    }

    public final void onRegionSelected(String locationId, String locationName) {
        // An empty id leaves the previous region and label unchanged.
        if (!TextUtils.isEmpty(locationId)) {
            mRegionText.setText(locationName);
            mExtras.put("locationId", locationId);
        }
    }

    /**
     * Replaces the target group and refreshes the row text, which also reports the group-confirm
     * event.
     */
    public final void onConversationSelected(Conversation conversation) {
        mConversation = conversation;
        refreshGroupSelection();
    }

    /**
     * Adds the group id and template id to the report when known; an empty action sends nothing.
     */
    private void trackPageEvent(String action, Map<String, String> map) {
        if (!TextUtils.isEmpty(action)) {
            HashMap<String, String> params = new HashMap<>();
            String cid = mConversation != null ? mConversation.conversationId() : null;
            if (!TextUtils.isEmpty(cid)) {
                params.put("ding_group_id", cid);
            }
            if (mTemplateObject != null) {
                params.put("bots_template_id", String.valueOf(mTemplateObject.templateId));
            }
            ReportManager.getInstance().ctrlClicked(action, params);
        }
    }

    /**
     * Reveals the region row and, the first time only, asks for a location; later calls reuse the
     * existing listener and start no new request.
     */
    public final void showRegionSelector() {
        findViewById(R.id.region_selector).setVisibility(View.VISIBLE);
        if (mLocationListener == null) {
            mLocationListener = new LocationCallback() {
                @Override
                public final void onSuccess(AMapLocation aMapLocation) {
                    // Only a fix with error code 0 is used; the listener removes itself, so one
                    // weather-page request is made at most per listener.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                        LocationService.getInstance(AddRobotActivity.this).removeLocationListener(this);
                        GetWeatherBotPageObject pageRequest = new GetWeatherBotPageObject();
                        // The location is sent as "latitude:longitude", for example
                        // "30.27:120.15", with location type 2.
                        pageRequest.mUserLocationType = 2;
                        pageRequest.mUserLocation = StringUtils.concat(new String[]{String.valueOf(aMapLocation.getLatitude()), ":", String.valueOf(aMapLocation.getLongitude())});
                        // Load the weather robot page for the located position
                        BotPresenter.WeatherPageCallback callback = new BotPresenter.WeatherPageCallback(mPresenter);
                        // The presenter's listener is this activity, so this shows the same
                        // loading dialog.
                        mPresenter.listener.showLoading();
                        BotRepository.getInstance().getWeatherBotPage(pageRequest,
                                (DataCallback) ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, DataCallback.class, mPresenter.activity));
                    }
                }

                public final void onError(AMapLocation aMapLocation) {
                }
            };
            LocationService.getInstance(this).requestLocation(mLocationListener, false);
        }
    }
}
