package unnamed;

import android.widget.CompoundButton;

import com.alibaba.Disappear;

/**
 * Mirrors the check box state into the selection handler.
 */
final class CheckableContactCell$1 implements CompoundButton.OnCheckedChangeListener {
    final CheckableContactCell outer;

    CheckableContactCell$1(CheckableContactCell cell) {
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
