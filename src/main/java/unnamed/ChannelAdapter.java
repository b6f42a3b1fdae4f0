/*
 * Shows each channel request as a row with the organisation name and a follow button whose text
 * and enabled state come from followStatus. A click marks the request FOLLOWING, re-arms one
 * shared timer and asks the channel service to follow; success starts a ChannelManagerImpl sync,
 * failure puts the request back to UNFOLLOWED and shows a toast. When the timer fires, every row
 * still FOLLOWING is set to UNFOLLOWED.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.models.ChannelRequestModel;
import com.alibaba.android.dingtalkim.models.idl.service.ChannelIService;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import java.util.List;

/**
 * The channel requests: the organisation's name and a follow button. A follow is confirmed by the
 * channel sync that the server's answer starts; one not confirmed within FOLLOW_CHECK_MS goes back
 * to unfollowed.
 */
public final class ChannelAdapter extends BaseAdapter {
    /**
     * Ten seconds, counted from the latest click, since each follow restarts the single timer.
     */
    static final long FOLLOW_CHECK_MS = 10000L;
    /**
     * Each element is cast to ChannelRequestModel; any other element type throws
     * ClassCastException in getView or when the timer fires.
     */
    public final List<?> items;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance, so removeCallbacks can cancel the pending check before a new one is
     * posted.
     */
    public final Runnable followCheckRunnable = this::resetUnconfirmedFollows;
    private final Context context;

    public ChannelAdapter(Context context, List<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is the LinearLayout built below, name at child 0 and button at child 1;
        // the code after this relies on that order.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            TextView name = new TextView(context);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new Button(context));
        }
        ChannelRequestModel request = (ChannelRequestModel) items.get(position);
        ((TextView) row.getChildAt(0)).setText(request.header.orgName);
        Button follow = (Button) row.getChildAt(1);
        // A missing status counts as 0, the FollowStatus whose ordinal is 0; statuses are compared
        // by ordinal, so reordering the enum changes their meaning.
        int status = request.followStatus == null ? 0 : request.followStatus;
        follow.setText(status == ChannelRequestModel.FollowStatus.FOLLOWED.ordinal() ? R.string.channel_followed
                : status == ChannelRequestModel.FollowStatus.FOLLOWING.ordinal() ? R.string.channel_following : R.string.channel_follow);
        // Only an unfollowed request can be clicked, which keeps a pending or finished follow from
        // being sent twice.
        follow.setEnabled(status == ChannelRequestModel.FollowStatus.UNFOLLOWED.ordinal());
        // Set on every bind so a recycled button acts on this row's request, not the one it showed
        // before.
        follow.setOnClickListener(v -> follow(request));
        return row;
    }

    /** Opens the page of a channel the user now follows. */
    public void showFollowedChannel(ChannelOrgModel org) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context).to("https://qr.app.example/page/channeldetail", intent -> intent.putExtra("org_id", org.orgId));
    }

    private void follow(ChannelRequestModel request) {
        request.followStatus = ChannelRequestModel.FollowStatus.FOLLOWING.ordinal();
        notifyDataSetChanged();
        // Removing first leaves a single pending check, so the reset runs FOLLOW_CHECK_MS after
        // the latest follow.
        handler.removeCallbacks(followCheckRunnable);
        handler.postDelayed(followCheckRunnable, FOLLOW_CHECK_MS);
        ServiceLocator.getService(ChannelIService.class).followChannel(request.header.orgId, new ServiceCallback<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                // Success does not change followStatus here; it only starts a sync of the followed
                // channels.
                ChannelManagerImpl.getInstance().sync(context);
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                // A failed follow goes back to UNFOLLOWED at once, without waiting for the timer.
                request.followStatus = ChannelRequestModel.FollowStatus.UNFOLLOWED.ordinal();
                notifyDataSetChanged();
                ToastUtils.showError(code, reason);
            }
        });
    }

    private void resetUnconfirmedFollows() {
        for (Object item : items) {
            ChannelRequestModel request = (ChannelRequestModel) item;
            // The null check guards the unboxing in the comparison.
            if (request.followStatus != null && request.followStatus == ChannelRequestModel.FollowStatus.FOLLOWING.ordinal()) {
                request.followStatus = ChannelRequestModel.FollowStatus.UNFOLLOWED.ordinal();
            }
        }
        notifyDataSetChanged();
    }
}
