/*
 * Serializable holder whose four string fields share their names with the last four fields of
 * RedPacketsMessageBodyDo.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/** The festival data a packet set and its chat message carry. */
public final class FestivalRedPacketsMessageBodyExt implements Serializable {
    public String packageMediaId;
    public String themeId;
    public String bgMediaId;
    public String packageName;
}
