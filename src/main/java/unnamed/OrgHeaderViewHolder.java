/*
 * A row holder for the organisation list that adds nothing to OrgViewHolder and only passes its
 * activity on.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

final class OrgHeaderViewHolder extends OrgViewHolder {
    OrgHeaderViewHolder(Activity activity) {
        super(activity);
    }
}
