/*
 * Stand-in for the IM SDK's entry point: hands out the registered service of each interface.
 * MessageBuilder, MessageService, UserService and AuthService are the stand-in's own;
 * ConversationService is unnamed.ConversationServiceImpl.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.im.message.MessageBuilderImpl;
import com.alibaba.wukong.im.message.MessageServiceImpl;
import com.alibaba.wukong.im.user.UserServiceImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ConversationServiceImpl;

public final class IMEngine {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(MessageBuilder.class, new MessageBuilderImpl());
        SERVICES.put(MessageService.class, MessageServiceImpl.getInstance());
        SERVICES.put(UserService.class, new UserServiceImpl());
        // the SDK's conversation service is the app tree's own unnamed.ConversationServiceImpl
        SERVICES.put(ConversationService.class, ConversationServiceImpl.getInstance());
        SERVICES.put(com.alibaba.wukong.auth.AuthService.class, com.alibaba.wukong.auth.AuthService.getInstance());
    }

    private IMEngine() {
    }

    public static <T> T getIMService(Class<T> type) {
        Object service = SERVICES.get(type);
        if (service == null) {
            throw new IllegalStateException("no IM service registered for " + type.getName());
        }
        return type.cast(service);
    }
}
