/*
 * Runs one server call through the RpcTask flow. onExecuteRpc passes timeStamp and count to the
 * conversation service's listJoinGroupValidation and hands it the task's own callback, so the
 * server's answer or error goes back to the base unchanged.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKExecutor;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.FetchJoinGroupValidationModel;

import java.util.List;

/** Lists the join requests to the current user's groups older than timeStamp (0: from the newest). */
final class ListJoinGroupValidationTask extends RpcTask<Void, List<FetchJoinGroupValidationModel>> {
    final ConversationServiceImpl service;
    final long timeStamp;
    final int count;

    ListJoinGroupValidationTask(ConversationServiceImpl service, Callback callback, boolean serial, WKExecutor executor, long timeStamp, int count) {
        super(callback, serial, executor);
        this.service = service;
        this.timeStamp = timeStamp;
        this.count = count;
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public void onExecuteRpc(Void input, Callback<List<FetchJoinGroupValidationModel>> callback) {
        // Neither argument is checked: a count of 0 or below is sent as it is.
        ServiceLocator.getService(IDLConversationService.class).listJoinGroupValidation(timeStamp, count, callback);
    }
}
