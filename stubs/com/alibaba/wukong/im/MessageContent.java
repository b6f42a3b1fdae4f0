/* Stand-in for the IM SDK's message content and its kinds. */
package com.alibaba.wukong.im;

public interface MessageContent {
    /** Content type: 1 text, 203 image, 5xx files, 9xx custom, ... */
    int type();

    interface TextContent extends MessageContent {
        String text();
    }

    interface CustomMessageContent extends MessageContent {
        int customType();

        String data();
    }

    interface EncryptImageContent extends MessageContent {
        int getPicWidth();

        int getPicHeight();

        void setWidth(int width);

        void setHeight(int height);
    }
}
