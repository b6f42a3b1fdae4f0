/*
 * Runnable that asks the manager's context to reload, and does nothing when no context is set.
 */
package com.alibaba.lightapp.runtime;

import com.alibaba.Disappear;

final class ReloadTask implements Runnable {
    final PluginManager manager;

    ReloadTask(PluginManager pluginManager) {
        this.manager = pluginManager;
        // Never true; only keeps a reference to Disappear
        if (Boolean.FALSE) {
            String.valueOf(Disappear.class);
        }
    }

    @Override
    public final void run() {
        if (this.manager.mPluginManagerContext != null) {
            this.manager.mPluginManagerContext.reload();
        }
    }
}
