package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

/**
 * Adds up the unread messages of the conversations on this device and answers on the main
 * thread. Conversations whose notifications are off count only with containNotificationOff.
 */
final class TotalUnreadCountTask implements Runnable {
    final ConversationServiceImpl service;
    final boolean containNotificationOff;
    final Callback<Integer> callback;

    TotalUnreadCountTask(ConversationServiceImpl service, boolean containNotificationOff, Callback<Integer> callback) {
        this.service = service;
        this.containNotificationOff = containNotificationOff;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void run() {
        int total = 0;
        for (ConversationImpl conversation : IMModule.getInstance().getConversationCache().list(Integer.MAX_VALUE)) {
            if (containNotificationOff || !conversation.mNotificationOff) {
                total += conversation.unreadMessageCount();
            }
        }
        int unread = total;
        MainThreadHandler.getInstance().post(() -> callback.onSuccess(unread));
    }
}
