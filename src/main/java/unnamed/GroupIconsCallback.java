/*
 * Receives the server's icon list and writes each icon into the conversation cache on the
 * callback's own thread. It then posts GroupIconsSuccessRunnable with the answered ids to the main
 * thread, and errors are posted there too. Because the cache is written first, the runnable reads
 * the new icons.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.GroupIconObject;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The server's group icons: written into the cached conversations, then the caller gets the
 * cache's icons of those conversations on the main thread (GroupIconsSuccessRunnable).
 */
final class GroupIconsCallback implements Callback<List<GroupIconObject>> {
    final ConversationServiceImpl service;
    final Callback<Map<String, String>> callback;

    GroupIconsCallback(ConversationServiceImpl service, Callback<Map<String, String>> callback) {
        this.service = service;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(List<GroupIconObject> icons) {
        List<String> conversationIds = new ArrayList<>();
        // A null list gives an empty id list, and the runnable is still posted.
        if (icons != null) {
            for (GroupIconObject icon : icons) {
                ConversationImpl conversation = IMModule.getInstance().getConversationCache().get(icon.conversationId);
                // Conversations missing from the cache are skipped, yet their ids are still
                // collected below.
                if (conversation != null) {
                    conversation.mIcon = icon.groupIcon;
                }
                conversationIds.add(icon.conversationId);
            }
        }
        MainThreadHandler.getInstance().post(new GroupIconsSuccessRunnable(this, conversationIds));
    }

    @Override
    public void onException(String code, String reason) {
        // The caller's callback is reached through CallbackUtils, on the main thread like the
        // success path.
        MainThreadHandler.getInstance().post(() -> CallbackUtils.onException(callback, code, reason));
    }

    @Override
    public void onProgress(List<GroupIconObject> data, int progress) {
    }
}
