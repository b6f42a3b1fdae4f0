/*
 * Inflates a row once, keeps its views and rebinds them for each item; the click listener set at
 * construction acts on whichever item was bound last. Subclasses change only the layout, through
 * getLayoutId.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * One result row built from its layout: icon, title, description and, for a message, its
 * sender. A message row opens the message's link and keeps the keyword in the search history.
 */
public class SearchResultHolder {
    final Activity activity;
    final SearchAdapter adapter;
    final View view;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView descView;
    private final TextView senderView;
    private SearchItem item;

    public SearchResultHolder(Activity activity, SearchAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
        // getLayoutId runs inside this constructor, before a subclass's own fields are set, so an
        // override must not depend on them.
        view = activity.getLayoutInflater().inflate(getLayoutId(), null);
        iconView = view.findViewById(R.id.search_result_icon);
        titleView = view.findViewById(R.id.search_result_title);
        descView = view.findViewById(R.id.search_result_desc);
        // May be null when a subclass layout has no sender view.
        senderView = view.findViewById(R.id.search_result_sender);
        view.setTag(this);
        view.setOnClickListener(v -> open());
    }

    protected int getLayoutId() {
        return R.layout.item_search_result;
    }

    void bind(SearchItem item) {
        this.item = item;
        titleView.setText(item.getName());
        descView.setText(item.getDesc());
        // Null and empty descriptions both hide the line.
        descView.setVisibility(TextUtils.isEmpty(item.getDesc()) ? View.GONE : View.VISIBLE);
        if (item instanceof MessageItem) {
            MessageItem message = (MessageItem) item;
            if (senderView != null) {
                senderView.setText(message.senderName);
            }
            ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(iconView, message.icon, null);
        } else {
            // Recycled rows must have their icon reset, or the icon of a message the row showed
            // before would remain.
            iconView.setImageResource(R.drawable.search_function_logo);
        }
    }

    private void open() {
        // Only message rows open; taps on other rows do nothing.
        if (!(item instanceof MessageItem)) {
            return;
        }
        StatisticsTracker.track("search_click_type", "message");
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(((MessageItem) item).url);
        // The keyword is read from the adapter at tap time, so the current search is the one sent
        // by local broadcast.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.add.search.history").putExtra("history", adapter.getKeyword()));
    }
}
