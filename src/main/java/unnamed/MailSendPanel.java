package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.Disappear;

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
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_search_mail, parent, false);
        ((TextView) view.findViewById(R.id.search_mail_title)).setText(item.getName());
        View markView = view.findViewById(R.id.search_mail_new);
        markView.setVisibility(item.clicked ? View.INVISIBLE : View.VISIBLE);
        view.setOnClickListener(new MailSendPanel$1(this, item, markView));
        return view;
    }
}
