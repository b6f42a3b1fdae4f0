/*
 * Serializable answer of calGoodTime: a time value plus the text that explains it.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import java.io.Serializable;

/** The send time the server suggests for a lucky-time packet set, and why. */
public final class RedEnvelopGoodTimeObject implements Serializable {
    public long pickPlanTime;
    public String planTimeExplain;
}
