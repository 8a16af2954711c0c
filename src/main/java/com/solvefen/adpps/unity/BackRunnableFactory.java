/*
 * Runnable that calls UnityManager.runBack with the manager captured by create, so that static
 * call can be passed wherever a Runnable is expected.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.UnityManager;

public final class BackRunnableFactory implements Runnable {
    private final UnityManager manager;

    private BackRunnableFactory(UnityManager unityManager) {
        this.manager = unityManager;
    }

    @Override
    public final void run() {
        UnityManager.runBack(this.manager);
    }

    public static Runnable create(UnityManager unityManager) {
        return new BackRunnableFactory(unityManager);
    }
}
