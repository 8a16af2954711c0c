/*
 * Stateless shared Runnable that calls UnityManager.runForcePub when run; getInstance hands out
 * the one instance each time.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.UnityManager;

public final class ForcePubRunnableFactory implements Runnable {
    private static final ForcePubRunnableFactory INSTANCE = new ForcePubRunnableFactory();

    private ForcePubRunnableFactory() {
    }

    @Override
    public final void run() {
        UnityManager.runForcePub();
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }
}
