/*
 * Stateless shared Runnable whose run calls UnityManager.runHideBanner; getInstance returns the
 * single instance, so no object is created per call.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.UnityManager;

public final class HideBannerRunnableFactory implements Runnable {
    private static final HideBannerRunnableFactory INSTANCE = new HideBannerRunnableFactory();

    private HideBannerRunnableFactory() {
    }

    @Override
    public final void run() {
        UnityManager.runHideBanner();
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }
}
