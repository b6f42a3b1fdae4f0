/*
 * Final, plain serializable record of a mail's id, subject and sender.
 */
package com.alibaba.android.dingtalkbase.models.dos.mail;

import java.io.Serializable;

/** A mail as the chat shows it on a mail card. */
public final class MailDo implements Serializable {
    public String mailId;
    public String subject;
    public String from;
}
