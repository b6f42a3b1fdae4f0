/*
 * Binds a MailSendItem to a search-result row view. Tapping the row opens the mail composer for
 * the address and sends the address as a search history entry by local broadcast. It also clears
 * the row's new mark.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.dingtalk.cmailbase.mail.MailInterface;

/** The "send a mail to" row of the search results, marked new until it is used. */
public final class MailSendPanel {
    final Activity activity;

    public MailSendPanel(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public View getView(MailSendItem item, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is and only a missing one is inflated. attachToRoot is
        // false, so the parent only supplies layout params.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_search_mail, parent, false);
        ((TextView) view.findViewById(R.id.search_mail_title)).setText(item.getName());
        View markView = view.findViewById(R.id.search_mail_new);
        // Set on every bind, in both directions, because a recycled view may still show another
        // item's state.
        markView.setVisibility(item.clicked ? View.INVISIBLE : View.VISIBLE);
        // A new listener on every bind, so a click acts on this binding's item and mark, not an
        // earlier one's.
        view.setOnClickListener(new ComposeMailListener(this, item, markView));
        return view;
    }

    /**
     * Opens the mail composer for the item's address and marks the item as clicked.
     */
    static final class ComposeMailListener implements View.OnClickListener {
        final MailSendItem item;
        final View markView;
        final MailSendPanel panel;

        ComposeMailListener(MailSendPanel mailSendPanel, MailSendItem mailSendItem, View view) {
            this.panel = mailSendPanel;
            this.item = mailSendItem;
            this.markView = view;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View v) {
            MailInterface.getInstance().composeMail(this.panel.activity, this.item.mailAddress, null);
            // The broadcast is limited to this app's package and sent through
            // LocalBroadcastManager, so it stays inside the process.
            Intent intent = new Intent("com.workapp.add.search.history");
            intent.putExtra("history", this.item.mailAddress);
            intent.setPackage(this.panel.activity.getPackageName());
            LocalBroadcastManager.getInstance(this.panel.activity).sendBroadcast(intent);
            // The mark is hidden only on the first click. INVISIBLE keeps the mark's space in the
            // layout, so the row does not shift.
            if (!this.item.clicked) {
                this.item.clicked = true;
                this.markView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
