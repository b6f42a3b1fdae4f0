/*
 * Row holder that, on a tap, sends the Navigator to the profile page with the employee's uid under
 * "user_id". The navigation result goes to a listener built for this row and node.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** An employee row: tapping it opens the employee's profile in the organisation. */
final class EmployeeViewHolder extends OrgViewHolder {
    /** The app the browser was opened for (null: none), handed on to the profile. */
    final String appId;

    EmployeeViewHolder(Activity activity) {
        super(activity);
        // Read once, when the row is built; it is null when the activity was started without that
        // extra.
        appId = activity.getIntent().getStringExtra("intent_key_appId");
    }

    @Override
    public void onItemClick(OrgNodeItemObject node) {
        Bundle extras = new Bundle();
        extras.putLong("user_id", node.employeeObject.uid);
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.app.example/user/profile.html", extras, new EmployeeViewHolder$1(this, node));
    }
}
