/*
 * Stateless shared Runnable that calls UnityManager.runExit when run; getInstance returns the same
 * object every time.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.UnityManager;

public final class ExitRunnableFactory implements Runnable {
    private static final ExitRunnableFactory INSTANCE = new ExitRunnableFactory();

    private ExitRunnableFactory() {
    }

    @Override
    public final void run() {
        UnityManager.runExit();
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }
}
