/*
 * Gson model of per-network keys and ids read from the JSON names in each annotation; a name
 * missing from the JSON leaves its field null. connectTapJoy reads its key through ITapJoy, and
 * init reads the AdMob application id from manifest meta-data, not from these fields.
 */
package com.solvefen.adpps.unity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiKeys {
    @Expose
    @SerializedName("startapp_developer_id")
    public String startappDeveloperId;
    @Expose
    @SerializedName("startapp_app_id")
    public String startappAppId;
    @Expose
    @SerializedName("appnext_placement_id")
    public String appnextPlacementId;
    @Expose
    @SerializedName("admob_initialize_key")
    public String admobInitializeKey;
    @Expose
    @SerializedName("admob_interstitial_key")
    public String admobInterstitialKey;
    @Expose
    @SerializedName("admob_banner_key")
    public String admobBannerKey;
    @Expose
    @SerializedName("admob_videoreward_key")
    public String admobVideorewardKey;
    @Expose
    @SerializedName("tapjoy_sdk_key")
    public String tapjoySdkKey;
    @Expose
    @SerializedName("tappx_key")
    public String tappxKey;
    @Expose
    @SerializedName("tapjoy_sdk_key_out")
    public String tapjoySdkKeyOut;
}
