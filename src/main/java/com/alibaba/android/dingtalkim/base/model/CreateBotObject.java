/*
 * Plain mutable fields with no logic that carry the input for creating a robot; mCid names the
 * group it joins.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.util.Map;

/** The robot to create: its template, name, icon, group and template settings. */
public class CreateBotObject {
    public long mTemplateId;
    public String mIcon;
    public String mName;
    public String mCid;
    public Map<String, String> mExtension;
}
