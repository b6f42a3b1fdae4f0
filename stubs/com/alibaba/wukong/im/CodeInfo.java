/* Stand-in for the IM SDK's group QR code (ConversationService.getCode). */
package com.alibaba.wukong.im;

import java.io.Serializable;

public final class CodeInfo implements Serializable {
    public String conversationId;
    /** The code that verifyCode takes. */
    public String code;
    /** The URL the QR image encodes. */
    public String url;
}
