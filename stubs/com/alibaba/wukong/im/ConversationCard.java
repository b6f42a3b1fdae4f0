/* Stand-in for the IM SDK's group card a QR code opens (ConversationService.verifyCode). */
package com.alibaba.wukong.im;

import java.io.Serializable;

public final class ConversationCard implements Serializable {
    public String conversationId;
    public String title;
    public String icon;
    public int memberCount;
    public long ownerId;
    public String code;
}
