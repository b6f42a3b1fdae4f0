/*
 * The weather robot's page data: the regions it serves by id, and the region id and name matched
 * for the user.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.HashMap;

/** The weather robot's settings page: the regions it serves and the one the user is in. */
public class WeatherBotPageObject implements Serializable {
    /** Region id to name. */
    public HashMap<String, String> regions;
    /** The region of the position sent, or null. */
    public String locationId;
    public String locationName;
}
