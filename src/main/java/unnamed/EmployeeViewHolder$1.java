/*
 * Adds a staff member's details to an outgoing intent before navigation. These are the staff id,
 * user name, and organization id from the node's employee, plus the holder's appId.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class EmployeeViewHolder$1 implements IntentRewriter {
    final EmployeeViewHolder outer;
    final OrgNodeItemObject node;

    EmployeeViewHolder$1(EmployeeViewHolder holder, OrgNodeItemObject orgNodeItemObject) {
        this.outer = holder;
        this.node = orgNodeItemObject;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    public final Intent onIntentRewrite(Intent intent) {
        // When the node or its employee is null, no extras are added and the intent goes on
        // unchanged.
        if (!(this.node == null || this.node.employeeObject == null)) {
            intent.putExtra("staff_id", this.node.employeeObject.orgStaffId);
            intent.putExtra("user_name", this.node.employeeObject.orgUserName);
            intent.putExtra("display_enterprise_oid", this.node.employeeObject.orgId);
            intent.putExtra("intent_key_appId", this.outer.appId);
        }
        // The same intent object is returned, not a copy.
        return intent;
    }
}
