/*
 * Holds one row of the detail list. The row kind is fixed at construction, and whoever builds the
 * list fills in the other fields.
 */
package com.alibaba.android.teleconf.data;

/** A row of the call-record detail list: a day header, one call, or the day's footer. */
public final class TeleConfRecordDetailObject {
    /**
     * Final, set once by the only constructor.
     */
    public final DetailInfoItemType itemType;
    public String dayText;
    public String timeText;
    public String statusText;
    /** Milliseconds. */
    public long time;
    public CallStatus callStatus;
    public RecordType recordType;

    public TeleConfRecordDetailObject(DetailInfoItemType itemType) {
        this.itemType = itemType;
    }

    /** Outgoing or incoming; the Ex variants are missed calls. */
    public enum CallStatus {
        Calling, CallingEx, Incoming, IncomingEx
    }

    public enum DetailInfoItemType {
        DetailItemInfo, InfoHeader, InfoFooter
    }

    public enum RecordType {
        VoipCall, PstnCall, VideoCall, BizCall, PhoneCall
    }
}
