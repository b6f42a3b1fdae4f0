/* Stand-in for the IM SDK's sync handler: takes the batches the server syncs for one sync type. */
package com.alibaba.wukong.sync;

import java.util.List;

public abstract class SyncDataHandler<T> {
    private final int type;
    private final Class<T> modelType;

    public SyncDataHandler(int type, Class<T> modelType) {
        this.type = type;
        this.modelType = modelType;
    }

    public final int getType() {
        return type;
    }

    public final Class<T> getModelType() {
        return modelType;
    }

    public abstract void onReceived(List<T> list, SyncAck ack);
}
