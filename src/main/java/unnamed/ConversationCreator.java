/*
 * Holds one shared instance that starts burn-after-reading chats. It shows the loading dialog
 * unless silent, reports the click with its origin, and asks the IM conversation service to create
 * the chat with an empty text message, the burn tag and the peer's uid.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;

import java.util.Collections;
import java.util.Map;

/** Makes the conversations the IM screens start, then opens them. */
public final class ConversationCreator {
    /** The tag of a burn-after-reading chat. */
    static final long TAG_BURN_CHAT = 4L;
    private static final ConversationCreator INSTANCE = new ConversationCreator();

    private ConversationCreator() {
    }

    public static ConversationCreator getInstance() {
        return INSTANCE;
    }

    /**
     * Makes a burn-after-reading chat with the user and opens it; from is reported as where it
     * started. Unless silent, a loading dialog shows meanwhile.
     */
    public ConversationCreation createBurnChatConversation(DingtalkBaseActivity activity, long uid, String from, ConversationCreation.Listener callback, boolean silent) {
        // The creation serves as the service's callback and is also returned, so the caller can
        // reset it to keep the chat from opening and to dismiss the dialog.
        ConversationCreation creation = new ConversationCreation(activity, callback);
        if (!silent) {
            activity.showLoadingDialog();
        }
        ReportManager.getInstance().ctrlClicked("burn_chat_create", Collections.singletonMap("from", from));
        IMEngine.getIMService(ConversationService.class).createConversation(creation, null, null,
                IMEngine.getIMService(MessageBuilder.class).buildTextMessage(""), 1, TAG_BURN_CHAT, (Map<String, String>) null, uid);
        return creation;
    }
}
