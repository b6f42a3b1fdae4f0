/*
 * A package's summary from the RPC; EmotionPackageObject.fromIdl turns it into the client object
 * and drops the state.
 */
package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;

/** RPC model: an emotion package as the store lists it. */
public final class EmotionPackageModel implements Serializable {
    public Long packageId;
    public String name;
    public String iconMediaId;
    public Integer state;
}
