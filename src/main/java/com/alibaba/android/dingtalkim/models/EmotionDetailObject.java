/*
 * The package, emotion, type and media ids that together identify one emotion to send.
 */
package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/** A package emotion on the emotion panel: what is sent when it is tapped. */
public final class EmotionDetailObject implements Serializable {
    public long packageId;
    public long emotionId;
    public int type;
    public String emotionMediaId;
}
