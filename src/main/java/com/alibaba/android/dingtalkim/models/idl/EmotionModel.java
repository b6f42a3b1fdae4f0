/*
 * One emotion as the RPC returns it; every field is boxed, so any may be null.
 */
package com.alibaba.android.dingtalkim.models.idl;

import java.io.Serializable;

/** RPC model: one emotion of a package. */
public final class EmotionModel implements Serializable {
    public Long emotionId;
    public String emotionMediaId;
    public String packageMediaId;
    public Integer type;
}
