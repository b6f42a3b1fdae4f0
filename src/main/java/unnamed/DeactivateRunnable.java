/*
 * Runnable that marks the given ConfCallController inactive through ConfCallController.setActive,
 * so the change can be posted and run later on a handler.
 */
package unnamed;

import com.alibaba.Disappear;

final class DeactivateRunnable implements Runnable {
    final ConfCallController controller;

    DeactivateRunnable(ConfCallController controller) {
        this.controller = controller;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        ConfCallController.setActive(controller, false);
    }
}
