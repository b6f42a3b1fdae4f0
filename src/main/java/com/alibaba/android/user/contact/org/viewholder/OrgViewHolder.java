/*
 * createView must run before bind, since it inflates the row and finds the two text views that
 * bind writes to. bind takes the department when the node has one, else the employee.
 */
package com.alibaba.android.user.contact.org.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

import unnamed.R;

/**
 * A row of the organisation browser: a department with its name, or an employee with name and
 * title. A tapped row does what its kind of node does.
 */
public class OrgViewHolder {
    protected final Activity activity;
    public View itemView;
    protected TextView title;
    protected TextView subTitle;

    public OrgViewHolder(Activity activity) {
        this.activity = activity;
    }

    public View createView() {
        // Inflated without a parent, so the layout attributes of the root are not applied.
        itemView = activity.getLayoutInflater().inflate(R.layout.cell_contact, null);
        title = itemView.findViewById(R.id.tv_title);
        subTitle = itemView.findViewById(R.id.tv_sub_title);
        return itemView;
    }

    public void bind(OrgNodeItemObject node) {
        if (node.deptObject != null) {
            title.setText(node.deptObject.deptName);
            subTitle.setText(null);
        } else if (node.employeeObject != null) {
            title.setText(node.employeeObject.orgUserName);
            subTitle.setText(node.employeeObject.orgTitle);
        }
    }

    public void onItemClick(OrgNodeItemObject node) {
    }
}
