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
import java.util.concurrent.TimeUnit;

public final class Thread {
    private static ExecutorService pool = Executors.newCachedThreadPool();
    private static final Map<String, ExecutorService> GROUPS = new HashMap<>();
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
        executor().execute(task);
    }

    private Executor executor() {
        if (group == null) {
            return pool;
        }
        synchronized (GROUPS) {
            return GROUPS.computeIfAbsent(group, g -> Executors.newSingleThreadExecutor());
        }
    }

    /** Waits until every task started so far has run (for callers that must see the result). */
    public static void awaitIdle() {
        ExecutorService old = pool;
        pool = Executors.newCachedThreadPool();
        old.shutdown();
        try {
            old.awaitTermination(10, TimeUnit.SECONDS);
            synchronized (GROUPS) {
                for (ExecutorService e : GROUPS.values()) {
                    e.shutdown();
                    e.awaitTermination(10, TimeUnit.SECONDS);
                }
                GROUPS.clear();
            }
        } catch (InterruptedException e) {
            java.lang.Thread.currentThread().interrupt();
        }
    }
}
