/*
 * Key set for AdMob: initialise, interstitial, banner and reward-video keys.
 */
package com.solvefen.adpps.unity.settings.models;

public interface IAdMob {
    String initializeKey();

    String interstitialKey();

    String bannerKey();

    String videoRewardKey();
}
