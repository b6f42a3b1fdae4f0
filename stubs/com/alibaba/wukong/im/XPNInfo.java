/* Stand-in for the IM SDK's push notice of a message (MessageBuilder.appendAttributes). */
package com.alibaba.wukong.im;

import java.io.Serializable;

public final class XPNInfo implements Serializable {
    public String alertContent;
}
