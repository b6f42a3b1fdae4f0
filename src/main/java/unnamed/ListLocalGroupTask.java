/*
 * Filters the in-memory conversation cache and answers from onExecuteRpc itself, so this task
 * makes no network call. The statistics entry passed in is closed once the result is known.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.IMModule;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists up to count groups of this device, the most recently active first; no server call. The
 * caller's own callback is stored but not read; the answer goes through the wrapper.
 */
final class ListLocalGroupTask extends RpcTask<Void, List<Conversation>> {
    final ConversationServiceImpl service;
    final int count;
    final StatisticsEntry statEntry;
    final Callback callerCallback;

    ListLocalGroupTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, int count, StatisticsEntry statEntry, Callback callerCallback) {
        super(callback, serial, executor);
        this.service = service;
        this.count = count;
        this.statEntry = statEntry;
        this.callerCallback = callerCallback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<List<Conversation>> callback) {
        List<Conversation> groups = new ArrayList<>();
        // Integer.MAX_VALUE asks the cache for every conversation. The count limit is applied
        // while filtering, so it counts kept conversations, not scanned ones.
        for (ConversationImpl conversation : IMModule.getInstance().getConversationCache().list(Integer.MAX_VALUE)) {
            // With count 0 or below the loop stops at once and the answer is an empty list. With
            // count 3 it stops after the third kept conversation.
            if (groups.size() >= count) {
                break;
            }
            // Only conversations whose type value is 2 are kept; the rest are skipped without
            // counting against the limit.
            if (conversation.mConversationType == 2) {
                groups.add(conversation);
            }
        }
        // The callback runs on the thread that runs onExecuteRpc, before this method returns.
        callback.onSuccess(groups);
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        // Ends the statistics entry with the result's success flag, then passes the result on
        // unchanged.
        statEntry.end(result.success);
        return result;
    }
}
