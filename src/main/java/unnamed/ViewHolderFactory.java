/*
 * Maps an organization view type to a new view holder for the given activity. Types 0 and 5 both
 * give DeptViewHolder. Any type other than 0 to 6 gives null, which callers must handle.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;
import com.alibaba.android.user.contact.org.viewholder.OrgViewHolder;

public final class ViewHolderFactory {
    static Class _injector_ = Boolean.TRUE ? String.class : Disappear.class;

    public static OrgViewHolder create(int viewType, Activity activity) {
        if (viewType == 1) {
            return new OrgHeaderViewHolder(activity);
        }
        if (viewType == 0) {
            return new DeptViewHolder(activity);
        }
        if (viewType == 4) {
            return new SectionViewHolder(activity);
        }
        if (viewType == 2) {
            return new MoreViewHolder(activity);
        }
        if (viewType == 3) {
            return new TitleViewHolder(activity);
        }
        if (viewType == 5) {
            return new DeptViewHolder(activity);
        }
        if (viewType == 6) {
            return new EmployeeViewHolder(activity);
        }
        // Reached for any view type outside 0 to 6.
        return null;
    }
}
