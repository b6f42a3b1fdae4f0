/*
 * ListView adapter over its own copy of the participant profiles. Each row shows an avatar and a
 * display name, both built by BizCallNumManager. setUsers replaces the list and refreshes the
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.ArrayList;
import java.util.List;

/** The avatar grid of a call's participants: avatar and name of each. */
public final class ConfAvatarAdapter extends BaseAdapter {
    private final Context context;
    private final List<UserProfileObject> users = new ArrayList<UserProfileObject>();

    public ConfAvatarAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<UserProfileObject> list) {
        users.clear();
        // A null list just empties the grid.
        if (list != null) {
            users.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the user's uid rather than the position.
        return users.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row uses the same layout, so any recycled view can be refilled as it is.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_conf_avatar, parent, false);
        UserProfileObject user = users.get(position);
        // The display name is fetched twice: with false for the label, and with true for the text
        // the avatar is drawn from.
        String name = BizCallNumManager.getInstance().getDisplayName(user, false);
        ((AvatarImageView) view.findViewById(R.id.conf_avatar)).setAvatar(BizCallNumManager.getInstance().getDisplayName(user, true), user.avatarMediaId);
        ((TextView) view.findViewById(R.id.conf_avatar_name)).setText(name);
        return view;
    }
}
