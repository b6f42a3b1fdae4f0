package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

/**
 * Row click handler for the org node list.
 */
final class OrgNodeListAdapter$1 implements View.OnClickListener {
    final OrgNodeListAdapter outer;
    final OrgViewHolder holder;
    final OrgNodeItemObject node;
    final int position;

    OrgNodeListAdapter$1(OrgNodeListAdapter adapter, OrgViewHolder holder, OrgNodeItemObject node, int position) {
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
