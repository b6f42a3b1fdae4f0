/*
 * An org row holder that only builds OrgViewHolder for an activity.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

final class SectionViewHolder extends OrgViewHolder {
    SectionViewHolder(Activity activity) {
        super(activity);
    }
}
