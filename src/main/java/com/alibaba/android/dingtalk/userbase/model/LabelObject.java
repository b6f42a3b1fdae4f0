/*
 * A label with an id and a name that can travel as a Parcelable in Android intents or be
 * serialized.
 */
package com.alibaba.android.dingtalk.userbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** A label an organisation puts on an external contact. */
public class LabelObject implements Parcelable, Serializable {
    public static final Parcelable.Creator<LabelObject> CREATOR = new Parcelable.Creator<LabelObject>() {
        @Override
        public LabelObject createFromParcel(Parcel in) {
            LabelObject label = new LabelObject();
            // Reads in the order writeToParcel writes, id then name; changing only one side breaks
            // decoding.
            label.id = in.readLong();
            label.name = in.readString();
            return label;
        }

        @Override
        public LabelObject[] newArray(int size) {
            return new LabelObject[size];
        }
    };
    public long id;
    public String name;

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }
}
