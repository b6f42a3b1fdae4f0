/*
 * Executor that hands each task to the THREAD artifact obtained from Doraemon. It is exposed as
 * one lazily created shared instance.
 */
package com.alibaba.lightapp.runtime.webview;

import com.alibaba.Disappear;
import com.alibaba.doraemon.Doraemon;

import java.util.concurrent.Executor;

final class DoraemonExecutor implements Executor {

    private static DoraemonExecutor instance;

    private DoraemonExecutor() {
        if (false) {
            String.valueOf(Disappear.class);
        }
    }

    static Executor getInstance() {
        // The instance holds no state, so every instance runs tasks the same way.
        if (instance == null) {
            instance = new DoraemonExecutor();
        }
        return instance;
    }

    @Override
    public final void execute(Runnable runnable) {
        ((com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD")).start(runnable);
    }
}
