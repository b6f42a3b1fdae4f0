/*
 * Acts as the IM callback of one create request. Either answer dismisses the activity's loading
 * dialog and passes on to the listener, and a success also opens the new conversation's chat.
 * reset() drops the listener, which makes both answer paths do nothing, so a caller can abandon
 * the request.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

/**
 * One creation of a conversation (ConversationCreator): when it is made, its chat opens. After
 * reset() its answer is ignored.
 */
public final class ConversationCreation implements Callback<Conversation> {
    private final DingtalkBaseActivity activity;
    private Listener callback;

    /** Told of a failure (onResult) and, either way, of the end (onDone). */
    public interface Listener {
        void onResult(String code, String reason);

        void onDone();
    }

    ConversationCreation(DingtalkBaseActivity activity, Listener callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void reset() {
        callback = null;
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(Conversation conversation) {
        // Read once into a local, so the check and the calls that follow use the same listener.
        Listener told = callback;
        if (told != null) {
            activity.dismissLoadingDialog();
            IMInterface.getInstance().openConversation(activity, conversation.conversationId(), null, false);
            told.onDone();
        }
    }

    @Override
    public void onException(String code, String reason) {
        Listener told = callback;
        if (told != null) {
            activity.dismissLoadingDialog();
            told.onResult(code, reason);
            told.onDone();
        }
    }

    @Override
    public void onProgress(Conversation data, int progress) {
    }
}
