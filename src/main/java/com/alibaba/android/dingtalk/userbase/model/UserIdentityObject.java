package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Who a user is to the pickers: uid, shown name and avatar media id. */
public class UserIdentityObject implements Parcelable {
    public long uid;
    public String displayName;
    public String mediaId;

    public UserIdentityObject() {
    }

    /** The identity of a user known by uid only. */
    public static UserIdentityObject getUserIdentityObject(long uid) {
        UserIdentityObject identity = new UserIdentityObject();
        identity.uid = uid;
        return identity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(displayName);
        dest.writeString(mediaId);
    }

    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            UserIdentityObject identity = new UserIdentityObject();
            identity.uid = in.readLong();
            identity.displayName = in.readString();
            identity.mediaId = in.readString();
            return identity;
        }

        @Override
        public UserIdentityObject[] newArray(int size) {
            return new UserIdentityObject[size];
        }
    };
}
