/*
 * Runnable that passes the UnityManager given to create to UnityManager.runConfig when run; each
 * create call makes a new instance holding its own manager.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.UnityManager;

public final class ConfigRunnableFactory implements Runnable {
    private final UnityManager manager;

    private ConfigRunnableFactory(UnityManager unityManager) {
        this.manager = unityManager;
    }

    @Override
    public final void run() {
        UnityManager.runConfig(this.manager);
    }

    public static Runnable create(UnityManager unityManager) {
        return new ConfigRunnableFactory(unityManager);
    }
}
