package com.alibaba.dingtalk.cmailbase.mail;

import android.content.Context;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.AccountManager;

/** The mail module's entry points. */
public class MailInterface {
    private static final MailInterface INSTANCE = new MailInterface();

    public static MailInterface getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's mail account. */
    public String getDefaultAccount() {
        return String.valueOf(AccountManager.getInstance().getCurrentUid());
    }

    public void openMailbox(Context context, String account) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context)
                .to("https://qr.dingtalk.com/mail/mailbox.html", intent -> intent.putExtra("account", account));
    }
}
