/*
 * Fetches the user's groups through the conversation RPC. After a successful call, it routes every
 * group through the conversation cache before the answer is delivered. onExecuteRpc only starts
 * the call; the cache work happens in onAfterRpc.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.ConversationCache;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Pulls up to count of the current user's groups from the server; each is cached (a cached one
 * takes over the server's state) and the answer holds the cached instances.
 */
final class ListOwnGroupTask extends RpcTask<Void, List<ConversationImpl>> {
    final ConversationServiceImpl service;
    final int count;

    ListOwnGroupTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, int count) {
        super(callback, serial, executor);
        this.service = service;
        this.count = count;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<List<ConversationImpl>> callback) {
        IMModule.getInstance().getConversationRpc().listOwnGroups(count, callback);
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        // A failed result, or one without data, is passed on untouched, and nothing is written to
        // the cache.
        if (result.success && result.data != null) {
            ConversationCache cache = IMModule.getInstance().getConversationCache();
            List<Conversation> groups = new ArrayList<>();
            // Order is kept: the i-th entry of the answer belongs to the i-th server group. The
            // cast relies on the RPC answering with ConversationImpl items.
            for (ConversationImpl group : (List<ConversationImpl>) result.data) {
                cache.put(group);
                // Read back by mCid after the put, so callers get whatever instance the cache now
                // holds for that id.
                groups.add(cache.get(group.mCid));
            }
            result.data = groups;
        }
        return result;
    }
}
