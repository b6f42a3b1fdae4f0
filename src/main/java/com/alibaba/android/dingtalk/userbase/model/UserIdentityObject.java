/*
 * Parcelable identity record built either from a profile or from a bare uid; writeToParcel and
 * CREATOR carry its five fields through a Parcel in one fixed order.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** Who a user is, as pickers and matching pass it around: uid, mobile, shown name. */
public class UserIdentityObject implements Parcelable {
    /**
     * Reads the fields in exactly writeToParcel's order (a long, three strings, an int); a change
     * on one side must be made on the other or every later field shifts.
     */
    public static final Parcelable.Creator<UserIdentityObject> CREATOR = new Parcelable.Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            UserIdentityObject identity = new UserIdentityObject();
            identity.uid = in.readLong();
            identity.mobile = in.readString();
            identity.displayName = in.readString();
            identity.mediaId = in.readString();
            identity.source = in.readInt();
            return identity;
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    };
    public long uid;
    public String mobile;
    public String displayName;
    public String mediaId;
    /** Where the identity comes from; 1 is a mobile number typed or found outside the app. */
    public int source;

    /** The profile's identity; its shown name is the alias when set, else the nick. */
    public static UserIdentityObject getUserIdentityObject(UserProfileObject profile) {
        // A null profile gives null rather than an empty identity, so callers must check the
        // result.
        if (profile == null) {
            return null;
        }
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = profile.uid;
        identity.mobile = profile.mobile;
        // An alias of null or "" falls back to the nick: alias "Boss" with nick "lee" shows
        // "Boss", while an empty alias shows "lee".
        identity.displayName = TextUtils.isEmpty(profile.alias) ? profile.nick : profile.alias;
        identity.mediaId = profile.avatarMediaId;
        // source is not taken from the profile and stays 0.
        return identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(mobile);
        dest.writeString(displayName);
        dest.writeString(mediaId);
        dest.writeInt(source);
    }

    /** The identity of a user known by uid only. */
    public static UserIdentityObject getUserIdentityObject(long uid) {
        // mobile, displayName and mediaId stay null and source stays 0.
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = uid;
        return identity;
    }
}
