/*
 * Two fixed groups: group 0 lists the ContactEntry rows and group 1 the common contacts, and each
 * setter replaces its whole list and refreshes the view. Child views are recycled, so every bind
 * sets the title, subtitle and both listeners afresh. Entry taps go to ContactExpandableAdapter$3.
 * Common contacts open the profile on a tap and showContactMenu on a long press, whose two choices
 * go to $10 and $11.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts tab's list: the entries (external contacts, office apps) and the common contacts.
 * A common contact opens the profile; held down, it offers the profile or taking it off the list.
 */
public final class ContactExpandableAdapter extends BaseExpandableListAdapter {
    final Activity context;
    private final List<ContactEntry> entries = new ArrayList<>();
    private final List<ContactItem> commonContacts = new ArrayList<>();

    public ContactExpandableAdapter(Activity context) {
        this.context = context;
    }

    static Context contextOf(ContactExpandableAdapter adapter) {
        return adapter.context;
    }

    /** The contact ad slot's view; it is registered with the ads module while on screen. */
    public AdsView createAdsView() {
        AdsView adsView = new AdsView(context);
        adsView.addOnAttachStateChangeListener(new ContactExpandableAdapter$1(this, adsView));
        return adsView;
    }

    public void setEntries(List<ContactEntry> items) {
        // The items are copied, so later changes to the caller's list do not reach the adapter
        // until another set.
        entries.clear();
        entries.addAll(items);
        notifyDataSetChanged();
    }

    public void setCommonContacts(List<ContactItem> items) {
        commonContacts.clear();
        commonContacts.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return 2;
    }

    @Override
    public int getChildrenCount(int group) {
        return group == 0 ? entries.size() : commonContacts.size();
    }

    @Override
    public Object getGroup(int group) {
        return context.getString(group == 0 ? R.string.contact_group_entries : R.string.contact_group_common);
    }

    @Override
    public Object getChild(int group, int child) {
        return group == 0 ? entries.get(child) : commonContacts.get(child);
    }

    @Override
    public long getGroupId(int group) {
        // Ids are positions and hasStableIds is false, so ids do not follow items across data
        // changes.
        return group;
    }

    @Override
    public long getChildId(int group, int child) {
        return child;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int group, boolean expanded, View convertView, ViewGroup parent) {
        // Group headers use the platform's one-line item layout, reused when a view comes back.
        TextView view = convertView != null ? (TextView) convertView
                : (TextView) context.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        view.setText((String) getGroup(group));
        return view;
    }

    @Override
    public View getChildView(int group, int child, boolean last, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : context.getLayoutInflater().inflate(R.layout.cell_contact, parent, false);
        TextView title = view.findViewById(R.id.tv_title);
        TextView subTitle = view.findViewById(R.id.tv_sub_title);
        if (group == 0) {
            ContactEntry entry = entries.get(child);
            title.setText(entry.title);
            // Cleared so a recycled view that last showed a contact does not keep that contact's
            // subtitle.
            subTitle.setText(null);
            view.setOnClickListener(new ContactExpandableAdapter$3(this, entry));
            // This also clears a long-press listener left by a recycled common-contact view.
            // Without it, a long press on an entry would open the menu of some other contact.
            view.setOnLongClickListener(null);
        } else {
            ContactItem item = commonContacts.get(child);
            title.setText(item.contact.name);
            subTitle.setText(item.contact.title);
            view.setOnClickListener(v -> ContactInterface.getInstance().showUserProfile(context, item.contact.id));
            // showContactMenu returns true, which tells the list the long press is consumed.
            view.setOnLongClickListener(v -> showContactMenu(item));
        }
        return view;
    }

    /** The menu of a common contact: its profile, or taking it off the list. */
    boolean showContactMenu(ContactItem item) {
        String[] actions = {context.getString(R.string.contact_view_profile), context.getString(R.string.delete_common_contact_item)};
        // Item index 0 picks $10 with the contact id, and index 1 picks $11 with the item; the
        // same dialog and which are then forwarded to that listener's onClick.
        new AlertDialog.Builder(context).setItems(actions, (dialog, which) -> (which == 0
                ? new ContactExpandableAdapter$10(this, item.contact.id)
                : (DialogInterface.OnClickListener) new ContactExpandableAdapter$11(this, item)).onClick(dialog, which)).show();
        return true;
    }

    @Override
    public boolean isChildSelectable(int group, int child) {
        return true;
    }
}
