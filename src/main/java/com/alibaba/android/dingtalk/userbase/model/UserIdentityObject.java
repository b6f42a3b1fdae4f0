package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Who a user is to the pickers and callers: uid, mobile, shown name and avatar media id. */
public class UserIdentityObject implements Parcelable {
    public long uid;
    public String mobile;
    public String displayName;
    public String mediaId;

    public UserIdentityObject() {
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
    }

    public static final Creator<UserIdentityObject> CREATOR = new Creator<UserIdentityObject>() {
        @Override
        public UserIdentityObject createFromParcel(Parcel in) {
            UserIdentityObject identity = new UserIdentityObject();
            identity.uid = in.readLong();
            identity.mobile = in.readString();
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
