/*
 * An RpcTask. onExecuteRpc asks the conversation RPC for one conversation, and onAfterRpc merges
 * the answer into the shared ConversationCache and notifies ConversationListenerRegistry.
 * afterMemberChange hooks into a member-change result: a successful change to a cached
 * conversation starts a serial resync, and the original result passes through unchanged. Failed or
 * empty answers skip both the cache and the listeners.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;
import com.alibaba.wukong.im.context.ConversationCache;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Fetches a conversation from the server into the cache and answers the cached instance (null
 * when the server has none for the user). The listeners hear what the server changed: a
 * conversation new to this device is added, a known one reports its title, icon, member count,
 * status and extension changes.
 */
final class SyncConversationTask extends RpcTask<Void, ConversationImpl> {
    final ConversationServiceImpl service;
    final String conversationId;

    SyncConversationTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, String conversationId) {
        super(callback, serial, executor);
        this.service = service;
        this.conversationId = conversationId;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /** After a member change of a cached conversation that the server took: syncs it again. */
    static RpcResult afterMemberChange(ConversationServiceImpl service, WKExecutor executor, String conversationId, RpcResult result) {
        // Only conversations already in the cache are resynced. The resync has no callback, so its
        // outcome reaches only the cache and the listeners.
        if (result.success && IMModule.getInstance().getConversationCache().contains(conversationId)) {
            new SyncConversationTask(service, null, true, executor, conversationId).start();
        }
        return result;
    }

    @Override
    public void onExecuteRpc(Void input, Callback<ConversationImpl> callback) {
        IMModule.getInstance().getConversationRpc().getConversation(conversationId, callback);
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        // A null data, which the server gives when it has no such conversation, is passed on
        // untouched, and no listener fires.
        if (!result.success || result.data == null) {
            return result;
        }
        ConversationImpl fresh = (ConversationImpl) result.data;
        ConversationCache cache = IMModule.getInstance().getConversationCache();
        // Looked up by the fresh object's mCid, not by conversationId.
        ConversationImpl cached = cache.get(fresh.mCid);
        // First sighting on this device: the fresh instance is stored, reported as added and
        // returned as the answer.
        if (cached == null) {
            cache.put(fresh);
            ConversationListenerRegistry.notifyAdded(Collections.<Conversation>singletonList(fresh));
            return result;
        }
        // One single-element list holding the previously cached instance is shared by all the
        // notifications below.
        List<Conversation> changed = Collections.<Conversation>singletonList(cached);
        // Each field is compared separately, and Objects.equals treats two nulls as equal.
        // Example: title "A" to "B", same icon and member count 3 to 4 fires onTitleChanged and
        // onMemberCountChanged only.
        boolean title = !Objects.equals(cached.mTitle, fresh.mTitle);
        boolean icon = !Objects.equals(cached.mIcon, fresh.mIcon);
        boolean members = cached.mTotalMemberCount != fresh.mTotalMemberCount;
        boolean status = cached.mStatus != fresh.mStatus;
        boolean extension = !Objects.equals(cached.mExtension, fresh.mExtension);
        cache.put(fresh);
        if (title) {
            ConversationListenerRegistry.notifyChanged(ConversationChangeListener::onTitleChanged, changed);
        }
        if (icon) {
            ConversationListenerRegistry.notifyChanged(ConversationChangeListener::onIconChanged, changed);
        }
        if (members) {
            ConversationListenerRegistry.notifyChanged(ConversationChangeListener::onMemberCountChanged, changed);
        }
        if (status) {
            ConversationListenerRegistry.notifyChanged(ConversationChangeListener::onStatusChanged, changed);
        }
        if (extension) {
            ConversationListenerRegistry.notifyChanged(ConversationChangeListener::onExtensionChanged, changed);
        }
        result.data = cached;
        return result;
    }
}
