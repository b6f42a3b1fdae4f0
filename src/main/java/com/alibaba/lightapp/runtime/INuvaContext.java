/*
 * Contract a page host implements for cross-page messages: post to navigation ids, fetch, consume
 * by message id, and signal the page when messages wait.
 */
package com.alibaba.lightapp.runtime;

import java.util.List;

import unnamed.MessageQueue;

/** The page a plugin serves, for page-to-page messaging: its navigation id and its messages. */
public interface INuvaContext {
    String getCurrentNavId();

    void postMessage(List<String> to, MessageQueue.Item item);

    List<MessageQueue.Item> fetchMessage(String navId);

    void consumeMessage(long mid);

    /** Tells the page, by a "message" event, that messages wait for it. */
    void triggerMessage();
}
