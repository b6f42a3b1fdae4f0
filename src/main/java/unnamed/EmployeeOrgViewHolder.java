/*
 * Row holder for an employee in the organisation browser. bind fills the two text views from the
 * node's employee, and a tap reuses a click listener built for that employee.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

/** The row of the employee a browser level shows: it names the organisation, which a tap opens. */
final class EmployeeOrgViewHolder extends OrgViewHolder {
    final Context context;

    EmployeeOrgViewHolder(Activity activity) {
        super(activity);
        this.context = activity;
    }

    @Override
    public void bind(OrgNodeItemObject node) {
        title.setText(node.employeeObject.orgUserName);
        subTitle.setText(node.employeeObject.orgName);
    }

    @Override
    public void onItemClick(OrgNodeItemObject node) {
        // The tap is run straight through the listener's onClick with this row's itemView, as if
        // the view itself had been clicked.
        new EmployeeOrgViewHolder$1(this, null, node.employeeObject).onClick(itemView);
    }
}
