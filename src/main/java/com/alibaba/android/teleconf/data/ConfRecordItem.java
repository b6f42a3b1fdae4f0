/*
 * Reads a call record out of a chat message's custom JSON, says which follow-up actions a business
 * call offers, and passes the record between components as a Parcelable. Missing JSON keys leave
 * defaults instead of failing, and the two Boolean flags stay null when their key is absent.
 * writeToParcel and CREATOR handle the fields in the same order; a field added to one must be
 * added to the other at the same place.
 */
package com.alibaba.android.teleconf.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One call record. In chat a record is a custom message of CONTENT_TYPE whose data is the record
 * as JSON; beginTime and lastTime are in seconds, recordStatus 0 is a missed call.
 */
public class ConfRecordItem implements Parcelable {
    public static final int CONTENT_TYPE = 1101;

    public int callType;
    public String targetUids;
    public long callerId;
    public String recordKey;
    public long beginTime;
    public long lastTime;
    public int recordStatus;
    public String targetNicks;
    public String phoneNum;
    public long orgId;
    public Boolean isUserActive;
    /** For business calls: the number is one of the organisation's external contacts. */
    public Boolean isExternalContact;

    public ConfRecordItem() {
    }

    /** The record a call-record message carries; a message of another kind gives an empty one. */
    public ConfRecordItem(Message message) {
        MessageContent content = message.messageContent();
        // Any other message leaves every field at its default: numbers 0, strings and flags null.
        if (!isRecordMessage(message) || !(content instanceof MessageContent.CustomMessageContent)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(((MessageContent.CustomMessageContent) content).data());
            callType = json.optInt("callType");
            // targetUids defaults to an empty string, while the other optional strings default to
            // null.
            targetUids = json.optString("targetUids", "");
            callerId = json.optLong("callerId");
            recordKey = json.optString("recordKey", null);
            beginTime = json.optLong("beginTime");
            lastTime = json.optLong("lastTime");
            recordStatus = json.optInt("recordStatus");
            targetNicks = json.optString("targetNicks", null);
            phoneNum = json.optString("phoneNum", null);
            orgId = json.optLong("orgId");
            // has decides between null and a value, so absent, false and true stay distinct.
            isUserActive = json.has("isUserActive") ? json.optBoolean("isUserActive") : null;
            isExternalContact = json.has("isExternalContact") ? json.optBoolean("isExternalContact") : null;
        } catch (JSONException e) {
            recordKey = null;
        }
    }

    public static boolean isRecordMessage(Message message) {
        return message != null && message.messageContent() != null
                && message.messageContent().type() == CONTENT_TYPE;
    }

    /** callType 6 is a call through the organisation's business number. */
    public boolean isBizCall() {
        return callType == 6;
    }

    public boolean isExternal() {
        // An absent flag counts as not external.
        return Boolean.TRUE.equals(isExternalContact);
    }

    /** A business call with an external contact can be followed by a visit record. */
    public boolean isShowWriteVisitRecord() {
        // isExternal makes this and isShowAddExternalContact mutually exclusive, and both need a
        // positive orgId.
        return isBizCall() && isExternal() && orgId > 0;
    }

    /** A business call with a number that is no external contact yet can add it as one. */
    public boolean isShowAddExternalContact() {
        // Example: callType 6, flag absent, orgId 42 and phoneNum 12345 give true. With the flag
        // true this gives false, and isShowWriteVisitRecord gives true.
        return isBizCall() && !isExternal() && orgId > 0 && !TextUtils.isEmpty(phoneNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(callType);
        dest.writeString(targetUids);
        dest.writeLong(callerId);
        dest.writeString(recordKey);
        dest.writeLong(beginTime);
        dest.writeLong(lastTime);
        dest.writeInt(recordStatus);
        dest.writeString(targetNicks);
        dest.writeString(phoneNum);
        dest.writeLong(orgId);
        // writeValue records the null case, so a null flag comes back as null.
        dest.writeValue(isUserActive);
        dest.writeValue(isExternalContact);
    }

    public static final Creator<ConfRecordItem> CREATOR = new Creator<ConfRecordItem>() {
        @Override
        public ConfRecordItem createFromParcel(Parcel in) {
            ConfRecordItem item = new ConfRecordItem();
            item.callType = in.readInt();
            item.targetUids = in.readString();
            item.callerId = in.readLong();
            item.recordKey = in.readString();
            item.beginTime = in.readLong();
            item.lastTime = in.readLong();
            item.recordStatus = in.readInt();
            item.targetNicks = in.readString();
            item.phoneNum = in.readString();
            item.orgId = in.readLong();
            // Boolean values are read with the Boolean class loader, in exactly the order
            // writeToParcel wrote them.
            item.isUserActive = (Boolean) in.readValue(Boolean.class.getClassLoader());
            item.isExternalContact = (Boolean) in.readValue(Boolean.class.getClassLoader());
            return item;
        }

        @Override
        public ConfRecordItem[] newArray(int size) {
            return new ConfRecordItem[size];
        }
    };
}
