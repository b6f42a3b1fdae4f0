package unnamed;

import android.view.View;

import com.alibaba.Disappear;
import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** Row click of a contact list: the row's cell handles it. */
final class BaseContactAdapter$1 implements View.OnClickListener {
    final BaseContactAdapter adapter;
    final BaseContactHolder holder;
    final Object item;
    final int position;

    BaseContactAdapter$1(BaseContactAdapter adapter, BaseContactHolder holder, Object item, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
        this.position = position;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void onClick(View view) {
        this.holder.onItemClick(this.item, this.position);
    }
}
