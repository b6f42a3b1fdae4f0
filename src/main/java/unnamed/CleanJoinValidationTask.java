/*
 * An RpcTask that asks the conversation service to clean the group-join validations up to a sort
 * key. The key is fixed at construction, and the service's answer goes straight to the task's
 * callback.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;

/** Drops the join requests to the current user's groups up to sortKey. */
final class CleanJoinValidationTask extends RpcTask<Void, Void> {
    final ConversationServiceImpl service;
    final long sortKey;

    CleanJoinValidationTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, long sortKey) {
        super(callback, serial, executor);
        this.service = service;
        this.sortKey = sortKey;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<Void> callback) {
        // The input is ignored; only sortKey is sent.
        ServiceLocator.getService(IDLConversationService.class).cleanJoinGroupValidation(sortKey, callback);
    }
}
