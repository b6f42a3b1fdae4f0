/*
 * Hosts one red-packet form for a conversation. It checks for the conversation extra, picks the
 * title and form from the type extra, and hands all intent extras to the form as its arguments, so
 * the form reads "conversation" and "congratulations" from the same keys.
 */
package com.alibaba.android.dingtalk.redpackets.activities;

import android.app.Fragment;
import android.os.Bundle;

import com.alibaba.android.dingtalk.redpackets.RedPacketsBaseActivity;
import com.alibaba.android.dingtalk.redpackets.fragments.SendLuckyTimeRedPacketsFragment;
import com.alibaba.android.dingtalk.redpackets.fragments.SendNormalRedPacketsFragment;

import unnamed.R;
import unnamed.ToastUtils;

/**
 * Hosts a red-packet form for a conversation (extra "conversation", required):
 * "intent_key_redpackets_type" 2 the lucky-time form, otherwise the normal (single packet) form.
 */
public class SendRedPacketsActivity extends RedPacketsBaseActivity {
    /**
     * Read with TYPE_NORMAL as the default, so a missing extra opens the normal form.
     */
    public static final String KEY_TYPE = "intent_key_redpackets_type";
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_LUCKY_TIME = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_redpackets);
        // Without a conversation there is nothing to send to, so the screen shows a toast, closes,
        // and adds no fragment.
        if (getIntent().getSerializableExtra("conversation") == null) {
            ToastUtils.show("params invalidate");
            finish();
            return;
        }
        boolean luckyTime = getIntent().getIntExtra(KEY_TYPE, TYPE_NORMAL) == TYPE_LUCKY_TIME;
        setTitle(luckyTime ? R.string.redpackets_title_luckytime : R.string.redpackets_title_normal);
        // On recreation the FragmentManager restores the existing form, so adding another only on
        // a fresh start avoids a second copy in fl_content.
        if (savedInstanceState == null) {
            Fragment fragment = luckyTime ? new SendLuckyTimeRedPacketsFragment() : new SendNormalRedPacketsFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
