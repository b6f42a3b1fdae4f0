/*
 * Serializable wrapper that attaches a festival red-packet message extension to a packet set.
 */
package com.alibaba.android.dingtalk.redpackets.models;

import com.aliaba.android.dingtalk.redpackets.base.models.FestivalRedPacketsMessageBodyExt;

import java.io.Serializable;

/** Extra data of a packet set: the festival it belongs to. */
public final class RedPacketsClusterObjectExt implements Serializable {
    public FestivalRedPacketsMessageBodyExt festivalRedPacket;
}
