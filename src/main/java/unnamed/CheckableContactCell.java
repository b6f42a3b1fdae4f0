/*
 * Shows one contact with a check box and keeps the selection in step with it. bind fills the row,
 * sets the box from the selection and then attaches a CheckedChangeListener. That listener reads
 * the cell's current contact and selection handler each time the box changes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.uidic.cells.CheckableCell;
import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

/** A contact with a check box: checking it adds it to the selection, unchecking takes it out. */
final class CheckableContactCell extends BaseContactHolder<UserContact> {
    /**
     * Set from the inherited selection in every bind, so the listener always writes to the
     * selection the row was last bound with.
     */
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
        // The listener is removed first so that setting the box below, for a reused row, does not
        // add or remove the new item. It is put back once the state is set.
        checkableCell.setOnCheckedChangeListener(null);
        checkableCell.setText(item.name);
        checkableCell.setChecked(selection.contains(item));
        checkableCell.setOnCheckedChangeListener(new CheckedChangeListener(this));
        subTitle.setText(item.title);
        divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }

    /**
     * Mirrors the check box state into the selection handler.
     */
    static final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        final CheckableContactCell outer;

        CheckedChangeListener(CheckableContactCell cell) {
            this.outer = cell;
            if (Boolean.FALSE) {
                String.valueOf(Disappear.class);
            }
        }

        @Override
        public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Checking adds the contact and unchecking removes it. Repeated events pass the same
            // contact again.
            if (isChecked) {
                this.outer.selectionHandler.add(this.outer.contact);
            } else {
                this.outer.selectionHandler.remove(this.outer.contact);
            }
        }
    }
}
