package unnamed;

import android.view.View;
import android.widget.TextView;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

/**
 * Holds the cached views of one row in SearchFunctionPanel. The view fields stay null until they
 * are assigned after construction.
 */
final class ViewHolder {
    AvatarImageView avatarView;
    TextView titleView;
    View view;
    final SearchFunctionPanel panel;

    private ViewHolder(SearchFunctionPanel searchFunctionPanel) {
        this.panel = searchFunctionPanel;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * The byte argument is ignored. It only gives this constructor a signature distinct from the
     * private one.
     */
    ViewHolder(SearchFunctionPanel searchFunctionPanel, byte unused) {
        this(searchFunctionPanel);
    }
}
