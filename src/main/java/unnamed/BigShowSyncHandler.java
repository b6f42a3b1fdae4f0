/*
 * Receives sync data of type 2012 as BigShowModel lists and forwards each model to BigShowManager
 * with the stored type, a zero and a null.
 */
package unnamed;

import com.alibaba.Disappear;
import com.alibaba.android.teleconf.sdk.idl.model.BigShowModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncDataHandler;

import java.util.List;

public final class BigShowSyncHandler extends SyncDataHandler<BigShowModel> {
    private int syncType;

    public BigShowSyncHandler(int type) {
        super(2012, BigShowModel.class);
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
        syncType = 2012;
    }

    @Override
    public void onReceived(List<BigShowModel> list, SyncAck ack) {
        // The ack is sent first and regardless of the list contents, so a null or empty list is
        // still acknowledged.
        ack.success();
        if (list != null && !list.isEmpty()) {
            for (BigShowModel model : list) {
                BigShowManager.getInstance().dispatch(syncType, model, 0, null);
            }
        }
    }
}
