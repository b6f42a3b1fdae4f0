/*
 * Shows the completion screen after a bot has been added, using the BotModelObject passed in the
 * launching intent under "intent_key_robot_object". onCreate fills the bot avatar and name and
 * loads a guide image sized to the screen width. Clicks on the FAQ view and the toolbar confirm
 * item open the bot's guide URL or its conversation. Page entry and both actions are reported
 * through trackPageEvent.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.Conversation;
import com.selrovel.protocol.media.MediaId;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.ToastUtils;
import unnamed.ReportManager;
import unnamed.ResourceIds;
import unnamed.ConfNavigator;
import unnamed.ImageUrlBuilder;

public class AddRobotCompleteActivity extends IMBaseActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the intent; the click and menu handlers dereference it, while
     * trackPageEvent checks it for null.
     */
    private BotModelObject robot;

    public AddRobotCompleteActivity() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.LayoutIds.activity_add_robot_complete);

        robot = (BotModelObject) getIntent().getSerializableExtra("intent_key_robot_object");
        // Without a bot there is nothing to show, so the activity closes before any view is filled
        // or any event is reported.
        if (robot == null) {
            finish();
            return;
        }

        setTitle("");

        ((AvatarImageView) findViewById(ResourceIds.DrawableIds.robot_avatar)).setAvatar(robot.name, robot.icon);
        ((TextView) findViewById(ResourceIds.DrawableIds.tv_robot_name)).setText(robot.name);

        loadGuideImage();

        // Reported only after the robot is known, so the event carries the bot template and bot
        // ids.
        trackPageEvent("im_bot_adding_finish_page_enter", null);
    }

    @Override
    public void onClick(View v) {
        // The guide URL opens only when it is non-empty, but the FAQ click is reported in both
        // cases.
        if (v.getId() == ResourceIds.DrawableIds.setting_qa) {
            if (!TextUtils.isEmpty(robot.mobileGuideURL)) {
                ConfNavigator.getInstance().openUrl(this, robot.mobileGuideURL, null);
            }
            trackPageEvent("im_bot_adding_finish_faqlink_click", null);
        }
    }

    /**
     * Turns a fixed media id into an HTTP URL, asks for a smaller rendition when the image is
     * large, then sizes and loads the view after layout.
     */
    private void loadGuideImage() {
        String url = "";
        MediaId mediaIdObj = null;
        try {
            // If no MediaId object comes back, url stays empty and no size is known; an encoding
            // error returns early and leaves the view untouched.
            mediaIdObj = MediaIdManager.transferToMediaIdObj("@lALOkYNql80C280EHQ");
            if (mediaIdObj != null) {
                url = MediaIdManager.transferToHttpUrl("@lALOkYNql80C280EHQ");
            }
        } catch (MediaIdEncodingException ignored) {
            return;
        }


        final MediaId finalMediaId = mediaIdObj;

        // Ask for a downscaled image when the original exceeds 1080px
        if (mediaIdObj != null && (mediaIdObj.getWidth() > 1080 || mediaIdObj.getHeight() > 1080)) {
            // For example, a 1200x800 image has a width over 1080, so the URL is rewritten to ask
            // for a rendition bounded by 1080x1080.
            url = ImageUrlBuilder.getInstance().resizeUrl(url, 1080, 1080);
        }
        final String finalUrl = url;
        final ImageView imageView = (ImageView) findViewById(ResourceIds.DrawableIds.iv_pc_guide);
        // Posting defers the work until the view has been laid out, so getMeasuredWidth returns
        // the real width rather than zero.
        imageView.post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    String.valueOf(Disappear.class);
                }
            }

            @Override
            public void run() {

                // Fit the image to the view width while keeping its aspect ratio
                if (finalMediaId != null && finalMediaId.getWidth() > 0 && finalMediaId.getHeight() > 0) {
                    int height;
                    // Multiplying before dividing keeps integer precision: a view 1000 px wide
                    // showing a 2000x1000 image gets 1000*1000/2000 = 500 px of height.
                    height = imageView.getMeasuredWidth() * finalMediaId.getHeight() / finalMediaId.getWidth();

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, height);

                    // New LayoutParams drop the layout's own margins, so the top margin is set
                    // again here from a 10f value passed to ToastUtils.dp2px.
                    params.topMargin = ToastUtils.dp2px(AddRobotCompleteActivity.this, 10f);

                    imageView.setLayoutParams(params);
                }
                // The image loader is looked up under the key "IMAGE"; when none is registered,
                // the view stays empty.
                ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                if (imageMagician != null) {
                    imageMagician.setImageDrawable(imageView, finalUrl, null, 0, false, false, null);
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The confirm item with id 1 is added only when the bot has a conversation, because
        // selecting it reads robot.conv.cid.
        if (robot.conv == null) {
            return super.onCreateOptionsMenu(menu);
        } else {
            menu.add(Menu.NONE, 1, Menu.NONE, ResourceIds.StringIds.sure).setShowAsAction(
                    MenuItem.SHOW_AS_ACTION_ALWAYS);
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the confirm item from onCreateOptionsMenu; it opens the bot's conversation and
        // reports the click.
        if (item.getItemId() == 1) {
            IMInterface.getInstance().openConversation(this, robot.conv.cid, null, true);

            trackPageEvent("im_bot_adding_finish_finishbtn_click", null);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the extra map for one report: the group id when the intent carries a Conversation,
     * plus the bot ids when a robot is set.
     */
    private void trackPageEvent(String pageEvent, Map<String, String> outerExtraMap) {
        if (TextUtils.isEmpty(pageEvent)) {
            return;
        }

        Map<String, String> extraMap = new HashMap<String, String>();
        Intent intent = getIntent();
        String cid;
        // The "conversation" extra is used only if it is a Conversation instance; any other value
        // leaves cid null, so ding_group_id is left out.
        if (intent == null || !intent.hasExtra("conversation")) {
            cid = null;
        } else {
            Serializable serialExtra = intent.getSerializableExtra("conversation");
            cid = serialExtra instanceof Conversation ? ((Conversation) serialExtra).conversationId() : null;
        }

        if (!TextUtils.isEmpty(cid)) {
            extraMap.put("ding_group_id", cid);
        }

        if (robot != null) {
            extraMap.put("bots_template_id", String.valueOf(robot.templateId));
            extraMap.put("bots_id", String.valueOf(robot.botUid));
        }

        ReportManager.getInstance().ctrlClicked(pageEvent, extraMap);
    }
}
