/*
 * An OrgViewHolder that only passes its activity to the superclass; everything else is inherited.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

final class MoreViewHolder extends OrgViewHolder {
    MoreViewHolder(Activity activity) {
        super(activity);
    }
}
