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
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        final String string = charSequence.toString();
        if (n2 == 0 && string.substring(n, n + n3).endsWith("@") && this.activity.conversation != null && this.activity.conversation.type() != 1 && !this.activity.isTextLocked) {
            ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this.activity.activityContext).to("https://nav.example/group_chat_member.html", new ChatMsgActivity$70$1(this));
        }
        else if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            if ("*#000*#".equals(string)) {
                ChatMsgActivity.showConversationDebugInfo(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
            else if ("*#000#*".equals(string)) {
                ChatMsgActivity.showListDebugInfo(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
            else if ("*#007*#".equals(string)) {
                ChatMsgActivity.enableTypingEvents(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
            else if ("*#007#*".equals(string)) {
                ChatMsgActivity.disableTypingEvents(this.activity);
                this.activity.inputPanel.getSendMessageEditText().clearComposingText();
            }
        }
        if (string.length() > 0) {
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
                if (n == 0 && n3 > 1) {
                    smartTipManager.matchTips(charSequence.toString());
                }
                else {
                    final Message obtainMessage = smartTipManager.handler.obtainMessage(1, (Object)charSequence.toString());
                    smartTipManager.handler.sendMessageDelayed(obtainMessage, 1000L);
                }
            }
            catch (Exception ex) {
                Logger.log("im", "InputSmartTipViewManager", StringUtils.getStackTrace(ex));
            }
        }
        ChatMsgActivity.updateSendButton(this.activity, false);
    }
    
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2) {
        if (n2 == 0) {
            this.activity.mentionMatched = false;
            if (n < charSequence.length() && charSequence.charAt(n) == '\u0007') {
                for (int i = n - 1; i >= 0; --i) {
                    if (charSequence.charAt(i) == '@') {
                        final ChatMsgActivity$70 chatMsgActivity$70 = this;
                        final boolean contains = this.activity.mentionMap.containsValue(charSequence.subSequence(i + 1, n).toString());
                        chatMsgActivity$70.activity.mentionMatched = contains;
                        if (this.activity.mentionMatched) {
                            this.activity.mentionStart = i;
                            this.activity.mentionEnd = n;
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
