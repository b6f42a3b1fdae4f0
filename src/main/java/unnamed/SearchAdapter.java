package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the search screen for one keyword: functions, the send-mail row, DING senders
 * (plain SearchItems) and messages.
 */
public final class SearchAdapter extends BaseAdapter {
    private static final int TYPE_FUNCTION = 0;
    private static final int TYPE_MAIL = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_SENDER = 3;
    private final Activity activity;
    private final SearchFunctionPanel functionPanel;
    private final MailSendPanel mailPanel;
    private final List<SearchItem> items = new ArrayList<>();
    private String keyword = "";

    public SearchAdapter(Activity activity) {
        this.activity = activity;
        functionPanel = new SearchFunctionPanel(activity);
        mailPanel = new MailSendPanel(activity);
    }

    public void setResults(String keyword, List<SearchItem> results) {
        this.keyword = keyword;
        items.clear();
        items.addAll(results);
        notifyDataSetChanged();
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SearchItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        SearchItem item = items.get(position);
        if (item instanceof FunctionItem) {
            return TYPE_FUNCTION;
        }
        if (item instanceof MailSendItem) {
            return TYPE_MAIL;
        }
        return item instanceof MessageItem ? TYPE_MESSAGE : TYPE_SENDER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchItem item = items.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_FUNCTION) {
            return functionPanel.getView((FunctionItem) item, convertView, parent);
        }
        if (type == TYPE_MAIL) {
            return mailPanel.getView((MailSendItem) item, convertView, parent);
        }
        SearchResultHolder holder;
        if (convertView != null) {
            holder = (SearchResultHolder) convertView.getTag();
        } else if (type == TYPE_SENDER) {
            holder = new SearchSenderItemView(activity, this);
        } else {
            holder = new SearchResultHolder(activity, this);
        }
        holder.bind(item);
        return holder.view;
    }
}
