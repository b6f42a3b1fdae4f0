/*
 * Gson parses it from the resource cloud setting, and the whole object travels as an intent extra,
 * so every part must stay Serializable.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/** What the festival screen draws from: themes, single-chat texts, group prices and texts. */
public final class FestivalRedPacketsResource implements Serializable {
    public FestivalRedPacketsTheme[] themes;
    public FestivalRedPacketsChatText[] chatTexts;
    public String[] groupPrices;
    public String[] groupTexts;
}
