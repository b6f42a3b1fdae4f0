package unnamed;

import android.content.DialogInterface;

import com.alibaba.Disappear;

/** The message menu's row click: the controller does the picked action. */
public final class MessageMenuController$1 implements DialogInterface.OnClickListener {
    final MessageMenuController controller;

    public MessageMenuController$1(MessageMenuController controller) {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        controller.perform((MenuAction) controller.menuAdapter.getItem(which));
    }
}
