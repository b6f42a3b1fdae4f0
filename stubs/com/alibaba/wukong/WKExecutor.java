/*
 * Stand-in for the IM SDK's executor: its tasks run one after another on a Doraemon THREAD
 * group, so Thread.awaitIdle() also waits for them.
 */
package com.alibaba.wukong;

import com.alibaba.doraemon.Doraemon;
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
}
