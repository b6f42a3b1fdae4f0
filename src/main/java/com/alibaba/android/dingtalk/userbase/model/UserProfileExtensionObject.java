package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A user's profile with the organisations the user works in. */
public class UserProfileExtensionObject extends UserProfileObject implements Serializable {
    public List<OrgEmployeeExtensionObject> orgEmployees;
    public UserOverageObject userOverageObject;
}
