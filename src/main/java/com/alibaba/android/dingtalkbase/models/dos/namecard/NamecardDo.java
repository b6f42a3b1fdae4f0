/*
 * Parcelable name card whose four fields are written by writeToParcel and read back by CREATOR in
 * the same fixed order.
 */
package com.alibaba.android.dingtalkbase.models.dos.namecard;

import android.os.Parcel;
import android.os.Parcelable;

/** A person's name card as it is sent in a chat: who, and how to reach them. */
public class NamecardDo implements Parcelable {
    public long uid;
    public String name;
    public String mobile;
    public String avatarMediaId;

    /**
     * The no-argument constructor is what CREATOR uses before it fills the fields.
     */
    public NamecardDo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is uid, then name, mobile and avatarMediaId; createFromParcel must read them
        // in exactly this order.
        dest.writeLong(uid);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(avatarMediaId);
    }

    public static final Creator<NamecardDo> CREATOR = new Creator<NamecardDo>() {
        @Override
        public NamecardDo createFromParcel(Parcel in) {
            // Mirrors writeToParcel's order; reordering either side mixes up name, mobile and
            // avatar.
            NamecardDo namecard = new NamecardDo();
            namecard.uid = in.readLong();
            namecard.name = in.readString();
            namecard.mobile = in.readString();
            namecard.avatarMediaId = in.readString();
            return namecard;
        }

        @Override
        public NamecardDo[] newArray(int size) {
            return new NamecardDo[size];
        }
    };
}
