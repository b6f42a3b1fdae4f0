/*
 * An organization view holder built from the hosting activity that adds nothing to OrgViewHolder.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

final class TitleViewHolder extends OrgViewHolder {
    TitleViewHolder(Activity activity) {
        super(activity);
    }
}
