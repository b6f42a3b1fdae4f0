/*
 * Stand-in for the IM SDK's executor: its tasks run one after another on a Doraemon THREAD
 * group (parallel ones on the THREAD pool), so Thread.awaitIdle() also waits for them.
 */
package com.alibaba.wukong;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.Thread;

public final class WKExecutor {
    private final String group;

    public WKExecutor(String group) {
        this.group = group;
    }

    public void execute(Runnable task) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(group);
        thread.start(task);
    }

    /** Runs the task beside the others, not in their order, at the given priority. */
    public void executeParallel(Runnable task, Priority priority) {
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.start(task);
    }
}
