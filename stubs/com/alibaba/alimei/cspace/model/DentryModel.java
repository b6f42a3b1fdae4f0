/*
 * Stand-in for the cloud-space SDK's DentryModel: one file or folder entry of a space (its space,
 * server id, name, type, size and the path of a downloaded copy). Parcelable, because the space
 * pages receive it as an intent extra.
 */
package com.alibaba.alimei.cspace.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DentryModel implements Parcelable {
    public String spaceId;
    public String serverId;
    public String name;
    public String extension;
    public long size;
    public String localUrl;

    public DentryModel() {
    }

    public String getLocalUrl() {
        return localUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(spaceId);
        dest.writeString(serverId);
        dest.writeString(name);
        dest.writeString(extension);
        dest.writeLong(size);
        dest.writeString(localUrl);
    }

    public static final Creator<DentryModel> CREATOR = new Creator<DentryModel>() {
        @Override
        public DentryModel createFromParcel(Parcel in) {
            DentryModel model = new DentryModel();
            model.spaceId = in.readString();
            model.serverId = in.readString();
            model.name = in.readString();
            model.extension = in.readString();
            model.size = in.readLong();
            model.localUrl = in.readString();
            return model;
        }

        @Override
        public DentryModel[] newArray(int size) {
            return new DentryModel[size];
        }
    };
}
