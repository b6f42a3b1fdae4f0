/*
 * Contact adapter whose rows all use one cell type. It returns 14 (view type 13,
 * ChooseContactCell) when chooseType is 1 or 2, and otherwise 15 (view type 14,
 * CheckableContactCell).
 */
package unnamed;

import android.app.Activity;

import com.alibaba.Disappear;

final class ChooseTypeAdapter extends BaseContactAdapter<UserContact> {

    public ChooseTypeAdapter(Activity activity, int chooseType) {
        super(activity, chooseType);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final int getCellType(int i) {
        if (this.chooseType == 1 || this.chooseType == 2) {
            return 14;
        }
        return 15;
    }
}
