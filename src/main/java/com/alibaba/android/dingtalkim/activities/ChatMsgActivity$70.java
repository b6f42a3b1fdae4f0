package com.alibaba.android.dingtalkim.activities;

import android.os.Message;
import android.text.Editable;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.views.InputPanelView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.im.Conversation;

import unnamed.StringUtils;
import unnamed.Logger;
import unnamed.InputSmartTipManager;

final class ChatMsgActivity$70 implements InputPanelView.OnTextChangeListener
{
    final ChatMsgActivity activity;

    ChatMsgActivity$70(final ChatMsgActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
        final String text = charSequence.toString();
        if (before == 0 && text.substring(start, start + count).endsWith("@") && this.activity.conversation != null && this.activity.conversation.type() != 1 && !this.activity.isTextLocked) {
            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.activity.activityContext).to("https://nav.example/group_chat_member.html", new ChatMsgActivity$70$1(this));
        }
        else if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            if ("*#000*#".equals(text)) {
                ChatMsgActivity.showConversationDebugInfo(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
            else if ("*#000#*".equals(text)) {
                ChatMsgActivity.showListDebugInfo(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
            else if ("*#007*#".equals(text)) {
                ChatMsgActivity.enableTypingEvents(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
            else if ("*#007#*".equals(text)) {
                ChatMsgActivity.disableTypingEvents(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
        }
        if (text.length() > 0) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - this.activity.lastTypingTime >= 5000L && this.activity.conversation != null && this.activity.conversation.type() == 1 && this.activity.isTypingEnabled && (this.activity.typingStartTime == 0L || System.currentTimeMillis() - this.activity.typingStartTime <= 60000L)) {
                this.activity.conversation.sendTypingEvent(Conversation.TypingCommand.TYPING, Conversation.TypingType.TEXT);
                this.activity.typingCommand = Conversation.TypingCommand.TYPING;
                this.activity.lastTypingTime = currentTimeMillis;
            }
        }
        if (this.activity.smartTipManager != null && !this.activity.isTextLocked) {
            final InputSmartTipManager smartTipManager = this.activity.smartTipManager;
            try {
                smartTipManager.cancelPendingTips();
                // Pasted text is matched at once, typed text after a short delay
                if (start == 0 && count > 1) {
                    smartTipManager.matchTips(charSequence.toString());
                }
                else {
                    final Message tipMessage = smartTipManager.handler.obtainMessage(1, charSequence.toString());
                    smartTipManager.handler.sendMessageDelayed(tipMessage, 1000L);
                }
            }
            catch (Exception ex) {
                Logger.log("im", "InputSmartTipViewManager", StringUtils.getStackTrace(ex));
            }
        }
        ChatMsgActivity.updateSendButton(this.activity, false);
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int after) {
        if (after == 0) {
            this.activity.mentionMatched = false;
            if (start < charSequence.length() && charSequence.charAt(start) == '\u0007') {
                for (int i = start - 1; i >= 0; --i) {
                    if (charSequence.charAt(i) == '@') {
                        this.activity.mentionMatched = this.activity.mentionMap.containsValue(charSequence.subSequence(i + 1, start).toString());
                        if (this.activity.mentionMatched) {
                            this.activity.mentionStart = i;
                            this.activity.mentionEnd = start;
                            break;
                        }
                    }
                }
            }
        }
    }
    
    @Override
    public final void afterTextChanged(final Editable editable) {
        if (this.activity.mentionMatched) {
            editable.delete(this.activity.mentionStart, this.activity.mentionEnd);
        }
    }
}
