package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

/**
 * Opens the mail composer for the item's address and marks the item as clicked.
 */
final class MailSendPanel$1 implements View.OnClickListener {
    final MailSendItem item;
    final View markView;
    final MailSendPanel panel;

    MailSendPanel$1(MailSendPanel mailSendPanel, MailSendItem mailSendItem, View view) {
        this.panel = mailSendPanel;
        this.item = mailSendItem;
        this.markView = view;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View v) {
        MailInterface mailInterface = MailInterface.getInstance();
        mailInterface.composeMail(this.panel.activity, this.item.mailAddress, null);
        Intent intent = new Intent("com.workapp.add.search.history");
        intent.putExtra("history", this.item.mailAddress);
        intent.setPackage(this.panel.activity.getPackageName());
        LocalBroadcastManager.getInstance(this.panel.activity).sendBroadcast(intent);
        // The mark is hidden only on the first click. INVISIBLE keeps the mark's space in the
        // layout, so the row does not shift.
        if (!this.item.clicked) {
            this.item.clicked = true;
            this.markView.setVisibility(4);
        }
    }
}
