/*
 * Shows one switch for a group passed in the intent extra "conversation". The switch starts from
 * the group's "ban_words" extension and writes that extension back on every toggle.
 */
package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.Switch;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.wukong.im.Conversation;

import java.util.Collections;

import unnamed.R;

/** Banned words of a group (extra "conversation"): one switch, kept in its extension "ban_words" ("1" on). */
public class BanWordsActivity extends IMBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        // Without a conversation there is nothing to edit, so the screen closes at once.
        if (conversation == null) {
            finish();
            return;
        }
        Switch banned = new Switch(this);
        banned.setText(R.string.conversation_ban_words);
        // Any value other than "1", including a missing one, shows the switch off.
        banned.setChecked("1".equals(conversation.extension("ban_words")));
        banned.setOnCheckedChangeListener((view, checked) ->
                conversation.updateExtensionByKeys(Collections.singletonMap("ban_words", checked ? "1" : "0"), null));
        setContentView(banned);
    }
}
