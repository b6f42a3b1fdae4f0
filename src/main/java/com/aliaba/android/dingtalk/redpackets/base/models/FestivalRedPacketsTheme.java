/*
 * Six strings naming one theme; Serializable because the theme array travels inside
 * FestivalRedPacketsResource as an intent extra.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/** One look of the festival screen: background, main picture, cover, seal and message background. */
public final class FestivalRedPacketsTheme implements Serializable {
    public String themeId;
    public String bgImg;
    public String main;
    public String cover;
    public String seal;
    public String msgBg;
}
