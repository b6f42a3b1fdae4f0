/*
 * Adapts one level of the organisation browser to a list. setItems stores the node that opened the
 * level together with its rows, and getItemViewType uses that node to pick one of three row kinds.
 * getView builds a holder for a new row, keeps it in the view's tag for reuse, binds the node, and
 * attaches a click handler that forwards the node to the holder.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

/**
 * The nodes of one organisation browser level: departments, then employees. When the level is an
 * employee's, the employee comes first, as the row of the employee's organisation.
 */
public final class OrgNodeListAdapter extends ListBaseAdapter<OrgNodeItemObject> {
    /**
     * Compared by identity, so only this exact instance, placed first in the list, gets type 7.
     */
    private OrgNodeItemObject levelNode;

    public OrgNodeListAdapter(Activity activity) {
        super(activity);
    }

    /** Shows the nodes of the level that node opened (null: an organisation's root). */
    public void setItems(OrgNodeItemObject node, java.util.List<OrgNodeItemObject> items) {
        levelNode = node;
        setItems(items);
    }

    @Override
    public int getViewTypeCount() {
        // This must exceed every type that getItemViewType returns (0, 6 and 7), because ListView
        // keeps recycled views per type. 8 covers 7.
        return 8;
    }

    @Override
    public int getItemViewType(int position) {
        OrgNodeItemObject node = dataList.get(position);
        // Type 7 needs all three conditions: first position, the very object passed to setItems,
        // and an employee node. For example, opening an employee's level with that employee at
        // index 0 gives 7, while the same employee at index 1 gives 6.
        if (position == 0 && node == levelNode && node.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE) {
            return 7;
        }
        // All other employees are type 6, and departments and every other node type share type 0.
        return node.nodeType == OrgNodeItemObject.NodeType.EMPLOYEE ? 6 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        OrgViewHolder holder;
        if (convertView == null) {
            // The type 7 holder is built here directly, while types 0 and 6 come from
            // ViewHolderFactory.
            holder = type == 7 ? new EmployeeOrgViewHolder(activity) : ViewHolderFactory.create(type, activity);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            // ListView hands back only views of the same type, so the tagged holder matches this
            // row's type.
            holder = (OrgViewHolder) convertView.getTag();
        }
        OrgNodeItemObject node = dataList.get(position);
        holder.bind(node);
        // A new listener is made on every bind, so a recycled view clicks the node it shows now,
        // not the one it showed before.
        convertView.setOnClickListener(new RowClick(this, holder, node, position));
        return convertView;
    }

    /**
     * Row click handler for the org node list.
     */
    static final class RowClick implements View.OnClickListener {
        final OrgNodeListAdapter outer;
        final OrgViewHolder holder;
        final OrgNodeItemObject node;
        final int position;

        RowClick(OrgNodeListAdapter adapter, OrgViewHolder holder, OrgNodeItemObject node, int position) {
            this.outer = adapter;
            this.holder = holder;
            this.node = node;
            this.position = position;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onClick(View view) {
            // Only the node is forwarded. The stored position and adapter are not used on click.
            this.holder.onItemClick(this.node);
        }
    }
}
