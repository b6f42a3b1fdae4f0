package com.alibaba.android.dingtalkim.impls;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

/** Tells the photo browser whose chat photos it lists. */
public class MessagePhotoObjectsFetcher implements Serializable {
    public Conversation mConversation;
}
