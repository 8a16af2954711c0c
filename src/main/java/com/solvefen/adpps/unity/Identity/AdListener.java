package com.solvefen.adpps.unity.Identity;

/**
 * Told by the AdManager when an identity has loaded, or why none could be.
 */
public interface AdListener {
    /**
     * When the device is offline, the throwable's message is "No Internet".
     */
    void onError(Throwable throwable, String message);

    void onLoaded(AdIdentity identity, String message);
}
