/*
 * RPC task with no input. When RpcTask runs it, onExecuteRpc sends the members' open ids to
 * IDLConversationService.generateIcon, and the callback receives the resulting media id string.
 * The serial flag and the executor go unchanged to RpcTask.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;

import java.util.List;

/** Has the server build an automatic group icon from the members; answers its media id. */
final class GenerateGroupIconTask extends RpcTask<Void, String> {
    final ConversationServiceImpl service;
    final List<Long> openIds;

    GenerateGroupIconTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, List<Long> openIds) {
        super(callback, serial, executor);
        this.service = service;
        this.openIds = openIds;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<String> callback) {
        // The list is the caller's own list, stored without a copy in the constructor.
        ServiceLocator.getService(IDLConversationService.class).generateIcon(openIds, callback);
    }
}
