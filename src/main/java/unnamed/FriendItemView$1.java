package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.search.model.BaseModel;

/** Message shortcut of a person row: opens the single chat with the person. */
final class FriendItemView$1 implements View.OnClickListener {
    final FriendItemView this$0;
    final UserIdentityObject val$identity;
    final BaseModel val$model;

    FriendItemView$1(FriendItemView itemView, UserIdentityObject identity, BaseModel model) {
        this.this$0 = itemView;
        this.val$identity = identity;
        this.val$model = model;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        StatisticsTracker.track("search_click_type", "sendmsg");
        IMInterface.getInstance().startChat(this.this$0.activity, this.val$identity.uid, "search", null);
        this.val$model.addSearchHistory(this.this$0.activity);
    }
}
