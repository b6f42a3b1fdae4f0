package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

/** A row of the organisation browser showing its node. */
final class TitleViewHolder extends OrgViewHolder {
    TitleViewHolder(Activity activity) {
        super(activity);
    }
}
