package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.uidic.cells.CheckableCell;
import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact with a check box: checking it adds it to the selection, unchecking takes it out. */
final class CheckableContactCell extends BaseContactHolder<UserContact> {
    ContactSelection selectionHandler;
    UserContact contact;
    private CheckableCell checkableCell;

    CheckableContactCell(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cell_checkable_contact;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        checkableCell = view.findViewById(R.id.checkable_cell);
    }

    @Override
    public void bind(UserContact item, int position, ViewGroup parent) {
        contact = item;
        selectionHandler = selection;
        checkableCell.setOnCheckedChangeListener(null);
        checkableCell.setText(item.name);
        checkableCell.setChecked(selection.contains(item));
        checkableCell.setOnCheckedChangeListener(new CheckableContactCell$1(this));
        subTitle.setText(item.title);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
