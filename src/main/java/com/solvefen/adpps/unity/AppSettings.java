/*
 * Gson model of the SettingAPP block: interstitial and banner switches and two timing values. Only
 * enableBanner is public; the other fields are set through the constructor or by Gson.
 */
package com.solvefen.adpps.unity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppSettings {
	@Expose
	@SerializedName("enable_inters")
	private Boolean enableInterstitials;
	@Expose
	@SerializedName("enable_banner")
	public Boolean enableBanner;
	@Expose
	@SerializedName("time_between_ads")
	private Integer timeBetweenAds;
	@Expose
	@SerializedName("time_between_predes")
	private Integer timeBetweenPredes;

	public AppSettings(
			Boolean enableInterstitials,
			Boolean enableBanner,
			Integer timeBetweenAds,
			Integer timeBetweenPredes) {
		this.enableInterstitials = enableInterstitials;
		this.enableBanner = enableBanner;
		this.timeBetweenAds = timeBetweenAds;
		this.timeBetweenPredes = timeBetweenPredes;
	}
}
