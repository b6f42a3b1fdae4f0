/*
 * A search-result row model that keeps the mail address in its own field; clicked starts out
 * false.
 */
package unnamed;

/** The "send a mail to" row for a searched mail address; clicked once it has been used. */
public final class MailSendItem extends SearchItem {
    public String mailAddress;
    public boolean clicked;

    public MailSendItem(CharSequence name, String mailAddress) {
        super(name, mailAddress);
        this.mailAddress = mailAddress;
    }
}
