package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

/** A row of the organisation browser showing its node. */
final class MoreViewHolder extends OrgViewHolder {
    MoreViewHolder(Activity activity) {
        super(activity);
    }
}
