/*
 * An OrgViewHolder whose tap hands the department to whichever in-process receiver opens
 * fragments, through a local broadcast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

/** A department row: tapping it asks the browser to open the department. */
final class DeptViewHolder extends OrgViewHolder {
    DeptViewHolder(Activity activity) {
        super(activity);
    }

    @Override
    public void onItemClick(OrgNodeItemObject node) {
        // Only receivers registered with LocalBroadcastManager for this action receive the intent.
        // The extras tell them to show OrgContactFragment for this node within the department's
        // organisation.
        Intent intent = new Intent("com.workapp.add.new.fragment");
        intent.putExtra("node", node);
        intent.putExtra("display_enterprise_oid", node.deptObject.orgId);
        intent.putExtra("fragment_key", "OrgContactFragment");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }
}
