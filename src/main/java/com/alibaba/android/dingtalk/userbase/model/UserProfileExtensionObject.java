/*
 * Extends the base profile with organisation, permission, relation and contact data, and builds
 * itself from the server's model through fromIDLModel.
 */
package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/** A user's profile with the organisations the user works in. */
public class UserProfileExtensionObject extends UserProfileObject implements Serializable {
    public List<OrgEmployeeExtensionObject> orgEmployees;
    public UserOverageObject userOverageObject;
    /** False for a user who was added by mobile number and has not signed in yet; null counts as active. */
    public Boolean isActive;
    public UserPermissionObject userPermissionObject;
    public UserRelationObject relationObject;
    /** The certified organisations the user belongs to. */
    public List<AuthOrgObject> authOrgObjects;
    /** The user's customer contacts kept in the CRM. */
    public List<CrmContactObject> crmContacts;

    /** The profile the login server sent; null for none. */
    public static UserProfileExtensionObject fromIDLModel(unnamed.UserProfileExtensionModel model) {
        if (model == null) {
            return null;
        }
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        // The model's uid is a boxed value, so a missing one becomes 0 instead of failing on
        // unboxing.
        profile.uid = model.uid == null ? 0L : model.uid;
        profile.alias = model.alias;
        profile.aliasPinyin = model.aliasPinyin;
        // Only uid, alias and aliasPinyin are set; every other field, inherited or declared here,
        // keeps its default of null, 0 or false.
        return profile;
    }
}
