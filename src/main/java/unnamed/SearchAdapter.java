/*
 * Holds the keyword and the row list of the search screen and maps each row to one of five view
 * types. Function rows go to SearchFunctionPanel, the mail row to MailSendPanel, people to
 * FriendItemView and the rest to SearchResultHolder or its sender subclass. setResults replaces
 * everything, while addPeople inserts into the list already there. The view type decides both the
 * holder and the cast, so the order of the instanceof checks matters.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alibaba.android.search.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the search screen for one keyword: functions, the send-mail row, people (friends
 * and a typed mobile number, shown by FriendItemView), DING senders (plain SearchItems) and
 * messages.
 */
public final class SearchAdapter extends BaseAdapter {
    /**
     * Types must stay within 0..4, the count that getViewTypeCount reports, or the list's view
     * recycling breaks.
     */
    private static final int TYPE_FUNCTION = 0;
    private static final int TYPE_MAIL = 1;
    private static final int TYPE_MESSAGE = 2;
    private static final int TYPE_SENDER = 3;
    private static final int TYPE_PERSON = 4;
    private final Activity activity;
    private final SearchFunctionPanel functionPanel;
    private final MailSendPanel mailPanel;
    private final List<SearchItem> items = new ArrayList<>();
    /**
     * Empty until the first setResults, so getKeyword returns null only if a caller passes null.
     */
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

    /** Adds person rows (friends) after the function, mail and person rows at the top. */
    public void addPeople(List<? extends SearchItem> people) {
        // Skips the leading run of function, mail and person rows. For [function, mail, person,
        // message], people go in at 3; if the first row is a message, they go in at 0.
        int at = 0;
        while (at < items.size() && (items.get(at) instanceof FunctionItem || items.get(at) instanceof MailSendItem || items.get(at) instanceof BaseModel)) {
            at++;
        }
        items.addAll(at, people);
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
        return 5;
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
        // BaseModel is tested before MessageItem, so a row that is both is shown as a person.
        if (item instanceof BaseModel) {
            return TYPE_PERSON;
        }
        // Every other row, including a plain SearchItem, is a sender row.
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
        if (type == TYPE_PERSON) {
            // A recycled row of this type is expected to carry its FriendItemView as its tag; the
            // list passes back only rows of the same view type.
            FriendItemView row = convertView != null ? (FriendItemView) convertView.getTag() : new FriendItemView(activity, R.layout.item_search_friend);
            row.bind((BaseModel) item, (AbsListView) parent);
            return row.getView();
        }
        SearchResultHolder holder;
        // Messages and senders share this path; recycling by view type keeps a sender holder for
        // sender rows and a plain holder for message rows.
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
