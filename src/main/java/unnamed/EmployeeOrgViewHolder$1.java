/*
 * Click handler on an employee's organization row that asks the app to open an organization
 * contact screen. It sends a local broadcast carrying the node, the employee's orgId as
 * display_enterprise_oid, and OrgContactFragment as the fragment key.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

final class EmployeeOrgViewHolder$1 implements View.OnClickListener {
    final EmployeeOrgViewHolder outer;
    final OrgNodeItemObject node;
    final OrgEmployeeObject employee;

    EmployeeOrgViewHolder$1(EmployeeOrgViewHolder holder, OrgNodeItemObject orgNodeItemObject, OrgEmployeeObject orgEmployeeObject) {
        this.outer = holder;
        this.node = orgNodeItemObject;
        this.employee = orgEmployeeObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent("com.workapp.add.new.fragment");
        intent.putExtra("node", this.node);
        intent.putExtra("display_enterprise_oid", this.employee.orgId);
        intent.putExtra("fragment_key", "OrgContactFragment");
        // Sent through the holder's context with LocalBroadcastManager, so only receivers in this
        // process can open the screen.
        LocalBroadcastManager.getInstance(this.outer.context).sendBroadcast(intent);
    }
}
