/*
 * Gathers the mail module's entry points behind one eagerly created instance. Most methods open a
 * mail page through the Navigator artifact and pass what that page needs as intent extras:
 * recipient, subject, conversation, mail id and action. The bound mailbox is kept in preferences
 * under a key for each signed-in uid. bindMailbox writes it and getMailProfile reads it back, so
 * both only agree while the same account is signed in.
 */
package com.alibaba.dingtalk.cmailbase.mail;

import android.app.Activity;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.AccountManager;
import unnamed.PreferenceUtils;

/** The mail module's entry points. */
public class MailInterface {
    private static final MailInterface INSTANCE = new MailInterface();

    public static MailInterface getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's mail account. */
    public String getDefaultAccount() {
        // The account is the current uid as text; for example, uid 1001 gives "1001".
        return String.valueOf(AccountManager.getInstance().getCurrentUid());
    }

    public void openMailbox(Context context, String account) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context)
                .to("https://qr.dingtalk.com/mail/mailbox.html", intent -> intent.putExtra("account", account));
    }

    /** Opens the mail composer addressed to mailAddress, with the subject when one is given. */
    public void composeMail(Activity activity, String mailAddress, String subject) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/mail/compose.html", intent -> {
            intent.putExtra("mail_to", mailAddress);
            // The subject extra is left out when it is null, so the page sees no subject rather
            // than a null one.
            if (subject != null) {
                intent.putExtra("mail_subject", subject);
            }
            return intent;
        });
    }

    /** Opens the mails of a conversation. */
    public void openMailConversation(Activity activity, String conversationId) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.app.example/mail/conversation.html", intent -> intent.putExtra("conversation_id", conversationId));
    }

    /** The most members a conversation may have for a mail to all of them. */
    public static int getMaxMembers() {
        // A fixed limit that does not depend on the conversation.
        return 100;
    }

    /** Opens the mail composer addressed to the members of the conversation. */
    public void sendMailToConversation(Activity activity, com.alibaba.wukong.im.Conversation conversation) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/mail/compose.html", intent -> {
            // The conversation's title is used as the subject.
            intent.putExtra("conversation_id", conversation.conversationId());
            intent.putExtra("mail_subject", conversation.title());
            return intent;
        });
    }
    /** Opens the mail composer addressed to name and address. */
    public void sendMail(Activity activity, String name, String address, String subject) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/mail/compose.html", intent -> {
            intent.putExtra("mail_to", address);
            intent.putExtra("mail_to_name", name);
            if (subject != null) {
                intent.putExtra("mail_subject", subject);
            }
            return intent;
        });
    }

    /** Binds the signed-in user's mailbox to the app (the mail sign-in does this). */
    public void bindMailbox(String email) {
        // The key includes the uid, e.g. "mail_bind_7" for uid 7, so each account on the device
        // keeps its own binding.
        PreferenceUtils.putString("mail_bind_" + AccountManager.getInstance().getCurrentUid(), email);
    }

    /** Whether the signed-in user has a mailbox bound to the app. */
    public MailProfile getMailProfile() {
        MailProfile profile = new MailProfile();
        profile.mEmail = PreferenceUtils.getString("mail_bind_" + AccountManager.getInstance().getCurrentUid(), null);
        // Bound only when a non-empty address is stored; no stored value, or an empty one, counts
        // as unbound.
        profile.mIsEmailBind = profile.mEmail != null && !profile.mEmail.isEmpty();
        return profile;
    }

    /** Forwards a mail from a chat's mail card; from says where (3: the chat). */
    public void transmitMail(Activity activity, com.alibaba.android.dingtalkbase.models.dos.mail.MailDo mail, int from) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/mail/compose.html", intent -> intent
                .putExtra("mail_action", "forward").putExtra("mail_id", mail.mailId).putExtra("from", from));
    }

    /** Replies to a mail (mode 1: the sender, 2: all), in the conversation when one is given. */
    public void replyMail(Activity activity, com.alibaba.android.dingtalkbase.models.dos.mail.MailDo mail, com.alibaba.wukong.im.Conversation conversation, int mode) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/mail/compose.html", intent -> {
            // Only mode 2 replies to all; any other mode, not just 1, gives a plain reply.
            intent.putExtra("mail_action", mode == 2 ? "reply_all" : "reply").putExtra("mail_id", mail.mailId);
            // Without a conversation, the reply carries no conversation id.
            if (conversation != null) {
                intent.putExtra("conversation_id", conversation.conversationId());
            }
            return intent;
        });
    }
}
