/*
 * Gson model of the ad configuration JSON, holding app settings under SettingAPP and ordered
 * interstitial and banner network lists under PubInterstitial and PubBanner; defaultSchema builds
 * a fixed fallback in code.
 */
package com.solvefen.adpps.unity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Schema of a json AdSchema.
 */
public class AdSchema {
	@Expose
	@SerializedName("SettingAPP")
	public AppSettings settings;
	@Expose
	@SerializedName("PubInterstitial")
	public List<InterstitialConfig> interstitials;
	@Expose
	@SerializedName("PubBanner")
	public List<BannerConfig> banners;

	/**
	 * Only defaultSchema calls this constructor here.
	 */
	private AdSchema(
			AppSettings appSettings,
			List<InterstitialConfig> interstitialConfigs,
			List<BannerConfig> bannerConfigs
	) {
		this.settings = appSettings;
		this.interstitials = interstitialConfigs;
		this.banners = bannerConfigs;
	}

	/**
	 * Default schema of the internal json.
	 * @return Schema loaded by default.
	 */
	public static AdSchema defaultSchema() {
		Logger.e("Cargando Schema por defecto...");
		List<InterstitialConfig> interstitials = new ArrayList<>();
		// Orders 1 to 4 follow list position, so sorting by compareTo keeps admob first and
		// appnext last.
		interstitials.add(new InterstitialConfig("admob", 1));
		interstitials.add(new InterstitialConfig("tappx", 2));
		interstitials.add(new InterstitialConfig("startapp", 3));
		interstitials.add(new InterstitialConfig("appnext", 4));
		List<BannerConfig> banners = new ArrayList<>();
		banners.add(new BannerConfig("admob", 1));
		banners.add(new BannerConfig("startapp", 2));
		// Arguments map in order to enableInterstitials, enableBanner, timeBetweenAds and
		// timeBetweenPredes.
		final AppSettings appSettings = new AppSettings(
				true,
				true,
				20,
				1440
		);
		return new AdSchema(
				appSettings,
				interstitials,
				banners
		);
	}
}
