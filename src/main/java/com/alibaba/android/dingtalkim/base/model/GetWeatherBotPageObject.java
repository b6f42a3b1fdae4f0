/*
 * Request fields for the weather robot's settings page: a location type and, when the type is 2,
 * the position text.
 */
package com.alibaba.android.dingtalkim.base.model;

/** The request for the weather robot's settings page: where the user is, if known. */
public class GetWeatherBotPageObject {
    /** 0 unknown, 2 a position "latitude:longitude". */
    public int mUserLocationType;
    public String mUserLocation;
}
