package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.search.model.BaseModel;

/** Call shortcut of a person row: opens the dialler on the person's mobile. */
final class FriendItemView$2 implements View.OnClickListener {
    final FriendItemView this$0;
    final UserIdentityObject val$identity;
    final BaseModel val$model;

    FriendItemView$2(FriendItemView itemView, UserIdentityObject identity, BaseModel model) {
        this.this$0 = itemView;
        this.val$identity = identity;
        this.val$model = model;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        StatisticsTracker.track("search_click_type", "call");
        String number = this.val$identity.mobile == null ? "" : this.val$identity.mobile;
        this.this$0.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
        this.val$model.addSearchHistory(this.this$0.activity);
    }
}
