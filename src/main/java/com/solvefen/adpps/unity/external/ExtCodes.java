/*
 * Exposes ad network keys, read once through AdConfig.loadExtSettings, behind the six settings
 * interfaces, so one object can stand in wherever any of them is expected. Every getter follows
 * the same rule: it returns the matching ApiKeys field, or an empty string when either the loaded
 * model or that field is null, so callers never receive null.
 */
package com.solvefen.adpps.unity.external;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solvefen.adpps.unity.AdConfig;
import com.solvefen.adpps.unity.ApiKeys;
import com.solvefen.adpps.unity.settings.models.IAdMob;
import com.solvefen.adpps.unity.settings.models.IAppNext;
import com.solvefen.adpps.unity.settings.models.IStartApp;
import com.solvefen.adpps.unity.settings.models.ITapJoy;
import com.solvefen.adpps.unity.settings.models.ITapjoyOut;
import com.solvefen.adpps.unity.settings.models.ITappx;

public class ExtCodes implements IAdMob, IAppNext, IStartApp, ITapJoy, ITapjoyOut, ITappx {

    /**
     * Marked nullable and checked by every getter; it is final and filled only in the constructor,
     * so it reflects the settings as they were at construction.
     */
    @Nullable
    private final ApiKeys model;

    public ExtCodes(Context context) {
        model = AdConfig.loadExtSettings(context);
    }

    @Override
    public String initializeKey() {
        if (model != null)
            return model.admobInitializeKey == null ? "" : model.admobInitializeKey;
        return "";
    }

    @Override
    public String interstitialKey() {
        if (model != null)
            return model.admobInterstitialKey == null ? "" : model.admobInterstitialKey;
        return "";
    }

    @Override
    public String bannerKey() {
        if (model != null)
            return model.admobBannerKey == null ? "" : model.admobBannerKey;
        return "";
    }

    @Override
    public String videoRewardKey() {
        if (model != null)
            return model.admobVideorewardKey == null ? "" : model.admobVideorewardKey;
        return "";
    }

    /**
     * Example: if settings loaded but appnextPlacementId is null, this returns the empty string,
     * exactly as when no settings loaded at all.
     */
    @Override
    public String placement_id() {
        if (model != null)
            return model.appnextPlacementId == null ? "" : model.appnextPlacementId;
        return "";
    }

    @Override
    public String developerID() {
        if (model != null)
            return model.startappDeveloperId == null ? "" : model.startappDeveloperId;
        return "";
    }

    @Override
    public String appID() {
        if (model != null)
            return model.startappAppId == null ? "" : model.startappAppId;
        return "";
    }

    @Override
    public String tapjoy_sdk_key() {
        if (model != null)
            return model.tapjoySdkKey == null ? "" : model.tapjoySdkKey;
        return "";
    }

    @Override
    public String key_tappx() {
        if (model != null)
            return model.tappxKey == null ? "" : model.tappxKey;
        return "";
    }

    /**
     * Reads the separate tapjoySdkKeyOut field, not tapjoySdkKey, so the two keys can differ.
     */
    @Override
    public String tapjoy_sdk_key_out() {
        if (model != null)
            return model.tapjoySdkKeyOut == null ? "" : model.tapjoySdkKeyOut;
        return "";
    }
}
