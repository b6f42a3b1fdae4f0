/*
 * Plain Serializable holder of two public strings, parsed from JSON inside
 * FestivalRedPacketsResource.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/** A single-chat choice of the festival: the price and its blessing. */
public final class FestivalRedPacketsChatText implements Serializable {
    public String price;
    public String text;
}
