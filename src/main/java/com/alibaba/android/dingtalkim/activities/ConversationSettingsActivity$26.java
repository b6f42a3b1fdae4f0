/*
 * Opens the rename dialog when the title row is clicked. It opens only if the conversation wrapper
 * exists and either any member may modify the conversation or the current user is the owner. The
 * edit field starts with the current title, with the caret at the end. A watcher cuts input beyond
 * 20 characters, and the confirm listener gets the field to validate and save.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.Disappear;

import unnamed.ActionSheet;
import unnamed.ResourceIds;

final class ConversationSettingsActivity$26 implements View.OnClickListener {
    final ConversationSettingsActivity activity;

    ConversationSettingsActivity$26(ConversationSettingsActivity conversationSettingsActivity) {
        this.activity = conversationSettingsActivity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final void onClick(View v) {
        // With getOnlyOwnerModifiable true, a non-owner's click is ignored without any message.
        if (this.activity.conversationWrapper != null && (!this.activity.conversationWrapper.mConversation.getOnlyOwnerModifiable() || this.activity.isOwner)) {
            View view = LayoutInflater.from(this.activity).inflate(ResourceIds.LayoutIds.dialog_edit, null);
            EditText editText = (EditText) view.findViewById(ResourceIds.DrawableIds.dialog_edittext);
            editText.setHint(ResourceIds.StringIds.default_conversation_tip);
            editText.setSingleLine(true);
            // setText runs before the watcher is added, so a prefilled title is not trimmed or
            // toasted here.
            editText.setText(this.activity.conversationTitle);
            editText.addTextChangedListener(new TextWatcher() {
                {
                    if (Boolean.FALSE) {
                        String.valueOf(Disappear.class);
                    }
                }

                public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public final void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                public final void afterTextChanged(Editable s) {
                    int length = s.length();
                    // Cuts typed or pasted text back to 20 characters. For example, reaching 25
                    // deletes positions 20 to 25 and shows the limit toast. The delete fires this
                    // watcher again, but at length 20 it stops.
                    if (length > 20) {
                        Toast.makeText(ConversationSettingsActivity$26.this.activity, ConversationSettingsActivity$26.this.activity.getString(ResourceIds.StringIds.conversation_title_limit_tips), Toast.LENGTH_SHORT).show();
                        s.delete(20, length);
                    }
                }
            });
            // Puts the caret after the prefilled title so typing appends to it.
            Selection.setSelection(editText.getText(), editText.getText().length());
            ActionSheet.Builder builder = new ActionSheet.Builder(this.activity);
            builder.setTitle(this.activity.getString(ResourceIds.StringIds.edt_conversation_title));
            builder.setView(view);
            builder.setNegativeButton(this.activity.getString(ResourceIds.StringIds.cancel), null);
            // The confirm listener keeps the EditText and reads its text only when pressed.
            builder.setPositiveButton(this.activity.getString(ResourceIds.StringIds.sure), new ConversationSettingsActivity$26$2(this, editText));
            builder.setCancelable(false);
            builder.show();
        }
    }
}
