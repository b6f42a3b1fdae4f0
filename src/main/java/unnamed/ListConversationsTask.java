/*
 * An RpcTask whose work stays on the device: onExecuteRpc reads the IM module's conversation
 * cache, filters and trims it, and answers through the callback that RpcTask passes in. onAfterRpc
 * then closes statEntry with the result's success flag and passes the result on unchanged.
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
 * Lists up to count conversations of this device, the most recently active first. groupType is a
 * mask of conversation types (1 single chat, 2 group, 3 both); 0 or less lists every type. The
 * caller's own callback is stored but not read; the answer goes through the wrapper.
 */
final class ListConversationsTask extends RpcTask<Void, List<Conversation>> {
    final ConversationServiceImpl service;
    final int groupType;
    final int count;
    final StatisticsEntry statEntry;
    final Callback callerCallback;

    ListConversationsTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, int groupType, int count, StatisticsEntry statEntry, Callback callerCallback) {
        super(callback, serial, executor);
        this.service = service;
        this.groupType = groupType;
        this.count = count;
        this.statEntry = statEntry;
        this.callerCallback = callerCallback;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<List<Conversation>> callback) {
        List<Conversation> list = new ArrayList<>();
        // Integer.MAX_VALUE asks the cache for every entry, because filtering happens here and a
        // capped list could run out before count matches are found.
        for (ConversationImpl conversation : IMModule.getInstance().getConversationCache().list(Integer.MAX_VALUE)) {
            // With count 0 or less the loop stops at once and the answer is an empty list.
            if (list.size() >= count) {
                break;
            }
            // For example, groupType 2 keeps a conversation of type 2 (2 & 2 = 2) and drops one of
            // type 1 (1 & 2 = 0).
            if (groupType <= 0 || (conversation.mConversationType & groupType) != 0) {
                list.add(conversation);
            }
        }
        callback.onSuccess(list);
    }

    @Override
    public RpcResult onAfterRpc(RpcResult result) {
        statEntry.end(result.success);
        return result;
    }
}
