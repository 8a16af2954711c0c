package com.solvefen.adpps.unity.Identity;

/**
 * Interstitial events, each with the id of the network that raised it.
 */
public interface InterstitialListener {
    /**
     * The key is a lowercase network id, such as admob or tappx.
     */
    void onAdLoaded(String key);

    void onAdShow(String key);

    void onAdClose(String key);

    void onAdError(String key, Exception e);
}
