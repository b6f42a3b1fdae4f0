/*
 * Base list adapter for contact screens that maps each row's cell type to a holder class, builds
 * and caches that holder on the row view, and then binds the row's item. Subclasses only choose
 * the 1-based cell type for a position through getCellType. getItemViewType shifts that value to
 * the 0-based view type that getView switches on. A holder is built once for each new view and is
 * found again through the view's tag.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.Disappear;
import com.alibaba.android.dingtalkbase.uidic.cells.CheckableCell;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.contact.organization.base.BaseContactHolder;

public abstract class BaseContactAdapter<T> extends ListBaseAdapter<T> {
    public String tag;
    protected Activity activity;
    /**
     * Copied into every holder this adapter creates. Subclasses such as ChooseTypeAdapter also
     * read it to pick a cell type.
     */
    public int chooseType;

    /**
     * Returns a 1-based cell type for row i. The value minus one is the view type getView switches
     * on, so it must lie between 1 and the number of CellType values.
     */
    public abstract int getCellType(int i);

    public BaseContactAdapter(Activity activity, int chooseType) {
        super(activity);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.activity = activity;
        this.chooseType = chooseType;
    }

    /**
     * Subclasses return true to have getView hand each holder the item of the row above as
     * previousItem, for every row except the first.
     */
    public boolean hasHeader() {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // The list view expects every view type to be below this count, so the cell types of all
        // subclasses must fit within CellType.all().
        return BaseContactHolder.CellType.all().length;
    }

    @Override
    public int getItemViewType(int i) {
        // Example: a cell type of 15 gives view type 14, which getView maps to
        // CheckableContactCell.
        return getCellType(i) - 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BaseContactHolder holder;
        int itemViewType = getItemViewType(i);
        // The last row has no next row and gets -1, a value that no view type takes.
        int nextItemViewType = i < getCount() - 1 ? getItemViewType(i + 1) : -1;
        if (view == null) {
            if (itemViewType == 1) {
                holder = new EmployeeCell(this.activity);
            } else if (itemViewType == 0) {
                holder = new DeptCell(this.activity);
            } else if (itemViewType == 4) {
                holder = new SectionCell(this.activity);
            } else if (itemViewType == 5) {
                holder = new SearchCell(this.activity);
            } else if (itemViewType == 2) {
                holder = new OrgCell(this.activity);
            } else if (itemViewType == 3) {
                holder = new OrgTitleCell(this.activity);
            } else if (itemViewType == 6) {
                holder = new DeptCell(this.activity);
            } else if (itemViewType == 7) {
                holder = new ManagerCell(this.activity);
            } else if (itemViewType == 8) {
                holder = new MoreCell(this.activity);
            } else if (itemViewType == 9) {
                holder = new ExternalCell(this.activity);
            } else if (itemViewType == 10) {
                holder = new FoldCell(this.activity, this);
            } else if (itemViewType == 11) {
                holder = new DeviceCell(this.activity);
            } else if (itemViewType == 12) {
                holder = new CustomerCell(this.activity);
            } else if (itemViewType == 13) {
                holder = new ChooseContactCell(this.activity);
            } else if (itemViewType == 14) {
                holder = new CheckableContactCell(this.activity);
            } else if (itemViewType == 15) {
                holder = new ContactCell(this.activity);
            } else if (itemViewType == 16) {
                holder = new LabelCell(this.activity);
            } else if (itemViewType == 17) {
                holder = new TipCell(this.activity);
            } else {
                holder = null;
            }
            // Inflated with no parent. The holder's activity supplies the inflater and the holder
            // supplies its layout.
            view = holder.activity.getLayoutInflater().inflate(holder.getLayoutId(), null);
            holder.initView(view);
            holder.chooseType = this.chooseType;
            if (holder.activity instanceof BaseContactActivity) {
                // Only a BaseContactActivity host provides a selection, looked up by the holder's
                // own key. Other hosts leave the holder's selection as it is.
                holder.selection = ((BaseContactActivity) holder.activity).getSelection(holder.getSelectionKey());
            }
            holder.adapter = this;
            // The count is taken when the holder is created. A holder reused through the tag keeps
            // it.
            holder.setCount(getCount());
            // Storing the holder as the tag lets a recycled view skip creation and reuse it in the
            // branch below.
            view.setTag(holder);
        } else {
            holder = (BaseContactHolder) view.getTag();
        }
        if (hasHeader() && i > 0) {
            holder.previousItem = this.dataList.get(i - 1);
        }
        // A divider shows when the next row has the same view type or this is the last row. With
        // view types 1, 1, 4, the first and third rows get one and the second does not.
        holder.showDivider = itemViewType == nextItemViewType || nextItemViewType == -1;
        T item = this.dataList.get(i);
        // A null item leaves the view unbound and attaches no new click listener.
        if (item != null) {
            holder.bind(item, i, viewGroup);
            CheckableCell checkableCell = view.findViewById(R.id.checkable_cell);
            // Rows whose layout contains a checkable_cell get no row listener from here.
            if (checkableCell == null) {
                view.setOnClickListener(new RowClickListener(this, holder, item, i));
            }
        }
        return view;
    }

    /** Row click of a contact list: the row's cell handles it. */
    static final class RowClickListener implements View.OnClickListener {
        final BaseContactAdapter adapter;
        final BaseContactHolder holder;
        final Object item;
        final int position;

        RowClickListener(BaseContactAdapter adapter, BaseContactHolder holder, Object item, int position) {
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
            // Passes on the item and position captured when the row was bound, not values read
            // back from the adapter.
            this.holder.onItemClick(this.item, this.position);
        }
    }
}
