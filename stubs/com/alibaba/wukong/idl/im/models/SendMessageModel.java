/* Stand-in for the IM SDK server interface's model: a message as it goes to the server (the server fills in id, sender and time). */
package com.alibaba.wukong.idl.im.models;

import java.io.Serializable;
import java.util.Map;

public final class SendMessageModel implements Serializable {
    public String conversationId;
    public Long messageId;
    public Long senderId;
    public Long createdAt;
    /** A Message.CreatorType name. */
    public String creatorType;
    public Integer contentType;
    public String text;
    public Integer customType;
    /** The title of a custom content. */
    public String title;
    public Long flag;
    public String data;
    public Map<String, String> encryptParams;
    /** Size of an encrypted image. */
    public Integer width;
    public Integer height;
    public Long privateTag;
    public String senderName;
    public Integer priority;
    public Map<String, String> extension;
    public String alertContent;
    /** 1 once its sender recalled it. */
    public Integer recallStatus;
}
