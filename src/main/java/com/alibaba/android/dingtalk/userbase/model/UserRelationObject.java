package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** How a user relates to the viewer. */
public class UserRelationObject implements Serializable {
    /** The user is an external contact of one of the viewer's organisations. */
    public boolean isInExternalContact;
}
