/*
 * Plain holder of whether an email is bound and which address.
 */
package com.alibaba.dingtalk.cmailbase.mail;

/** The signed-in user's mailbox as the mail module knows it. */
public class MailProfile {
    public boolean mIsEmailBind;
    public String mEmail;
}
