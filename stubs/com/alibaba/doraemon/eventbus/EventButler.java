/*
 * Stand-in for the Doraemon EVENTBUTLER artifact: wraps a callback so that calls reaching it after
 * its activity has finished are dropped.
 */
package com.alibaba.doraemon.eventbus;

import android.app.Activity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

public final class EventButler {
    public Object newCallback(Object callback, Class<?> type, Activity activity) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(callback, args);
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                return null;
            }
            try {
                return method.invoke(callback, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
}
