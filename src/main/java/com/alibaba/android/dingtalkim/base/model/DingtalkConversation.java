/*
 * Wraps an IM conversation for display, either straight from a Conversation or from a
 * search-result map whose "cid" is resolved against the local conversation cache. The title is a
 * CharSequence so that it can hold spans, and it is transient, so it doesn't survive Java
 * serialization.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.Disappear;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.context.IMModule;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A conversation as the lists show it: the IM conversation, the title shown (it may carry
 * highlight spans) and the fields of a search result (mConversationMap).
 */
public class DingtalkConversation implements Serializable {
    public Conversation mConversation;
    /**
     * Transient, so a deserialized copy has a null title until it is set again.
     */
    public transient CharSequence title;
    public Map<String, String> mConversationMap;
    public HashMap<String, String> mExtension;
    public Map<String, String> mLocalExtra;

    public DingtalkConversation() {
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    /**
     * Null in, null out; the title starts as the conversation's own plain title.
     */
    public static DingtalkConversation castToDisplay(Conversation conversation) {
        if (conversation == null) {
            return null;
        }
        DingtalkConversation display = new DingtalkConversation();
        display.mConversation = conversation;
        display.title = conversation.title();
        return display;
    }

    /**
     * A search result ("cid", "title", ...) as a display conversation; the conversation is the one
     * this device holds under that id.
     */
    public static DingtalkConversation castToDisplay(Map<String, String> map) {
        DingtalkConversation display = new DingtalkConversation();
        display.mConversationMap = map;
        // Null when the map has no "title" entry.
        display.title = map.get("title");
        // Only the local cache is consulted; nothing is fetched from the server here.
        display.mConversation = IMModule.getInstance().getConversationCache().get(map.get("cid"));
        return display;
    }
}
