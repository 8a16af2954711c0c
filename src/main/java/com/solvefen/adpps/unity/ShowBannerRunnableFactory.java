/*
 * Stateless shared Runnable whose run calls UnityManager.runShowBanner; getInstance returns the
 * single instance, so no object is created per call.
 */
package com.solvefen.adpps.unity;

import com.solvefen.adpps.unity.util.UnityManager;

public final class ShowBannerRunnableFactory implements Runnable {
    private static final ShowBannerRunnableFactory INSTANCE = new ShowBannerRunnableFactory();

    private ShowBannerRunnableFactory() {
    }

    @Override
    public final void run() {
        UnityManager.runShowBanner();
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }
}
