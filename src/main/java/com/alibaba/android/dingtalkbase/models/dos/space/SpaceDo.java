/*
 * Parcelable data holder: writeToParcel flattens its ten fields into a Parcel, and CREATOR
 * rebuilds a new instance by reading them back. Both sides must therefore keep the same field
 * order.
 */
package com.alibaba.android.dingtalkbase.models.dos.space;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud-space file as the app passes it around: its space, organization (null for a personal
 * space) and conversation, name, type and flags. Parcelable, because it travels in intent extras.
 */
public class SpaceDo implements Parcelable {
    public String orgId;
    public String spaceId;
    public String fileId;
    public String fileName;
    public String fileType;
    public long fileSize;
    public int isEncrypt;
    public int spaceType;
    public String cid;
    public int privateTag;

    /**
     * Used by createFromParcel, which then fills every field itself.
     */
    public SpaceDo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is orgId, spaceId, fileId, fileName, fileType, fileSize, isEncrypt, spaceType,
        // cid, privateTag; a new field must be added at the same spot in createFromParcel.
        dest.writeString(orgId);
        dest.writeString(spaceId);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(fileType);
        dest.writeLong(fileSize);
        dest.writeInt(isEncrypt);
        dest.writeInt(spaceType);
        dest.writeString(cid);
        dest.writeInt(privateTag);
    }

    public static final Creator<SpaceDo> CREATOR = new Creator<SpaceDo>() {
        @Override
        public SpaceDo createFromParcel(Parcel in) {
            // Reads the strings, the long and the ints in writeToParcel's order; reading an int
            // where a string was written would misread every later field.
            SpaceDo spaceDo = new SpaceDo();
            spaceDo.orgId = in.readString();
            spaceDo.spaceId = in.readString();
            spaceDo.fileId = in.readString();
            spaceDo.fileName = in.readString();
            spaceDo.fileType = in.readString();
            spaceDo.fileSize = in.readLong();
            spaceDo.isEncrypt = in.readInt();
            spaceDo.spaceType = in.readInt();
            spaceDo.cid = in.readString();
            spaceDo.privateTag = in.readInt();
            return spaceDo;
        }

        @Override
        public SpaceDo[] newArray(int size) {
            return new SpaceDo[size];
        }
    };
}
