/*
 * Finishes a two-step conversation lookup. The cached conversations come in at construction, the
 * loaded ones arrive in onSuccess, and the merged list goes to the caller's callback. Errors pass
 * straight through, and progress is ignored.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.context.ConversationCache;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations and parents that were loaded: all are cached; the answer is the cached
 * conversations asked for, then the loaded ones that are not parents, each linked to its parent.
 */
final class ParentConversationCallback implements Callback<List<ConversationImpl>> {
    final ConversationServiceImpl service;
    /**
     * These lead the answer, in the order they were given.
     */
    final List<ConversationImpl> cachedList;
    final Callback<List<ConversationImpl>> callback;

    ParentConversationCallback(ConversationServiceImpl service, List<ConversationImpl> cachedList, Callback<List<ConversationImpl>> callback) {
        this.service = service;
        this.cachedList = cachedList;
        this.callback = callback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onSuccess(List<ConversationImpl> loaded) {
        ConversationCache cache = IMModule.getInstance().getConversationCache();
        // Copying keeps the additions below out of the list that was passed in.
        List<ConversationImpl> result = new ArrayList<>(cachedList);
        if (loaded != null) {
            for (ConversationImpl conversation : loaded) {
                // Parents are cached too, though they are left out of the answer. Caching every
                // loaded conversation before any linking lets a parent loaded in this same batch
                // be found by id.
                cache.put(conversation);
                if (!conversation.mIsParent) {
                    // The entry read back from the cache is added, not the loaded object itself.
                    result.add(cache.get(conversation.mCid));
                }
            }
        }
        for (ConversationImpl conversation : result) {
            // Only conversations for which isAbsentOrParent holds get mParentConversation, looked
            // up in the cache by mParentId. This pass covers the initially cached conversations as
            // well.
            if (ConversationImpl.isAbsentOrParent(conversation)) {
                conversation.mParentConversation = cache.get(conversation.mParentId);
            }
        }
        // With a null callback the caching still happens, but no answer is sent.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (callback != null) {
            callback.onException(code, reason);
        }
    }

    @Override
    public void onProgress(List<ConversationImpl> data, int progress) {
    }
}
