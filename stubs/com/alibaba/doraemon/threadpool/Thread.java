/*
 * Stand-in for the Doraemon framework's THREAD artifact: runs tasks on a shared executor.
 * A task given a group runs in that group's order, at most setGroupConcurrents at once (1 here).
 */
package com.alibaba.doraemon.threadpool;

import com.alibaba.doraemon.Priority;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Thread {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Map<String, ExecutorService> GROUPS = new HashMap<>();
    private static final Object IDLE = new Object();
    private static int running;
    private Priority priority = Priority.NORMAL;
    private String group;

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public void addThread2Group(String group) {
        this.group = group;
    }

    public void setGroupConcurrents(int concurrents) {
        // groups run one task at a time here
    }

    public void start(Runnable task) {
        synchronized (IDLE) {
            running++;
        }
        executor().execute(() -> {
            try {
                task.run();
            } finally {
                synchronized (IDLE) {
                    running--;
                    IDLE.notifyAll();
                }
            }
        });
    }

    private Executor executor() {
        if (group == null) {
            return POOL;
        }
        synchronized (GROUPS) {
            return GROUPS.computeIfAbsent(group, g -> Executors.newSingleThreadExecutor());
        }
    }

    /**
     * Waits until every task started so far, and every task those start, has run (for callers
     * that must see the result); gives up after 10 seconds.
     */
    public static void awaitIdle() {
        long end = System.currentTimeMillis() + 10000L;
        synchronized (IDLE) {
            try {
                while (running > 0 && System.currentTimeMillis() < end) {
                    IDLE.wait(50L);
                }
            } catch (InterruptedException e) {
                java.lang.Thread.currentThread().interrupt();
            }
        }
    }
}
