/*
 * Extends the SDK's message with a display type and a system-tip link. The link comes from an
 * in-memory field when set, otherwise it is parsed from the message's stored attribute.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.message.MessageImpl;

import unnamed.LinkSerializer;

/** The app's message: the SDK's message plus how it is shown and the system link it carries. */
public class DingtalkMessage extends MessageImpl {
    /** A link of a system tip shown without being stored (set by reflection). */
    private Object mThirdPartyDo;
    /**
     * Every message starts as a normal bubble until the display type is changed.
     */
    public MsgDisplayType msgDisplayType = MsgDisplayType.Normal;

    /** The tip's link: the one set in memory, else the one stored with the message. */
    public SystemLinkDo getSystemLink() {
        // A null field, or one of another type, fails the instanceof test and falls through to the
        // stored attribute.
        if (mThirdPartyDo instanceof SystemLinkDo) {
            return (SystemLinkDo) mThirdPartyDo;
        }
        return LinkSerializer.parse(mAttribute);
    }
}
