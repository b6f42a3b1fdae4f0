/* Stand-in for the IM SDK's message contents: text, custom, encrypted and encrypted image. */
package com.alibaba.wukong.im.message;

import com.alibaba.wukong.im.MessageContent;

import java.io.Serializable;
import java.util.Map;

public class MessageContentImpl implements MessageContent, Serializable {
    public final int mType;

    public MessageContentImpl(int type) {
        mType = type;
    }

    @Override
    public int type() {
        return mType;
    }

    public static final class Text extends MessageContentImpl implements MessageContent.TextContent {
        public final String mText;

        public Text(int type, String text) {
            super(type);
            mText = text;
        }

        @Override
        public String text() {
            return mText;
        }
    }

    public static final class Custom extends MessageContentImpl implements MessageContent.CustomMessageContent {
        public final int mCustomType;
        public final String mTitle;
        public final long mFlag;
        public final String mData;

        public Custom(int type, int customType, String title, long flag, String data) {
            super(type);
            mCustomType = customType;
            mTitle = title;
            mFlag = flag;
            mData = data;
        }

        @Override
        public int customType() {
            return mCustomType;
        }

        @Override
        public String data() {
            return mData;
        }
    }

    /** An encrypted content: what it holds is described by its encryption params. */
    public static class Encrypt extends MessageContentImpl {
        public final Map<String, String> mParams;

        public Encrypt(int type, Map<String, String> params) {
            super(type);
            mParams = params;
        }
    }

    public static final class EncryptImage extends Encrypt implements MessageContent.EncryptImageContent {
        public int mWidth;
        public int mHeight;

        public EncryptImage(Map<String, String> params) {
            super(203, params);
        }

        @Override
        public int getPicWidth() {
            return mWidth;
        }

        @Override
        public int getPicHeight() {
            return mHeight;
        }

        @Override
        public void setWidth(int width) {
            mWidth = width;
        }

        @Override
        public void setHeight(int height) {
            mHeight = height;
        }
    }
}
