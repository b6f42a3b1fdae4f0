/*
 * Stand-in for the Doraemon framework's entry point (outside code, not served by any registry).
 * Hands out the artifacts the app asks for by name: THREAD, REQUEST, NAVIGATOR, EVENTBUTLER, STATISTICS,
 * IMAGE.
 */
package com.alibaba.doraemon;

import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.threadpool.Thread;

import java.util.HashMap;
import java.util.Map;

public final class Doraemon {
    private static final Map<String, Object> ARTIFACTS = new HashMap<>();

    static {
        ARTIFACTS.put("NAVIGATOR", new Navigator(null));
        ARTIFACTS.put("EVENTBUTLER", new EventButler());
        ARTIFACTS.put("STATISTICS", new Statistics());
        ARTIFACTS.put("IMAGE", new ImageMagician());
    }

    private Doraemon() {
    }

    /** A new THREAD or REQUEST each call (each has its own settings); the others are shared. */
    public static synchronized Object getArtifact(String name) {
        if ("THREAD".equals(name)) {
            return new Thread();
        }
        if ("REQUEST".equals(name)) {
            return new Request();
        }
        return ARTIFACTS.get(name);
    }

    public static final int MODE_RELEASE = 0;
    public static final int MODE_DEBUG = 1;
    private static volatile int runningMode = MODE_RELEASE;

    /** MODE_DEBUG in a debug build, else MODE_RELEASE. */
    public static int getRunningMode() {
        return runningMode;
    }

    /** The build sets its mode once at start (a test may set it too). */
    public static void setRunningMode(int mode) {
        runningMode = mode;
    }
}
