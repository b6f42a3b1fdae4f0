/*
 * Holds the avatar, title and root view of one function row together with its owning panel. Only
 * the panel is set here, so the three view fields stay null until assigned.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

final class ViewHolder {
    AvatarImageView avatarView;
    TextView titleView;
    View view;
    final SearchFunctionPanel panel;

    ViewHolder(SearchFunctionPanel searchFunctionPanel) {
        this.panel = searchFunctionPanel;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }
}
