package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Conversation;

import java.io.Serializable;

/** A conversation as the IM screens show it. */
public class DingtalkConversation implements Serializable {
    public Conversation mConversation;
}
