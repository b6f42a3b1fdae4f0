/*
 * Plain fields that carry a robot's update request: its id, new name, icon and template settings.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

/** A robot's new name, icon and template settings. */
public class UpdateBotObject {
    public long mRobotId;
    public String mName;
    public String mIcon;
    public Map<String, String> mExtension;
}
