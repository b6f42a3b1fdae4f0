/*
 * A public-field holder; because it is Serializable, it can be put in Intent extras or a Bundle.
 */
package com.alibaba.android.user.idl.models;

import java.io.Serializable;

/** A user's profile as the server sends it. */
public class UserProfileModel implements Serializable {
    public long uid;
    public String nick;
    public String mobile;
    public String alias;
    public String aliasPinyin;
}
