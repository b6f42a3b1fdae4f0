/*
 * Gson fills it from the entrance cloud setting; a null result starts no festival screen.
 */
package com.aliaba.android.dingtalk.redpackets.base.models;

import java.io.Serializable;

/** The running festival: its package media id and title. */
public final class FestivalRedPacketsEntrance implements Serializable {
    public String festivalPackage;
    public String title;
}
