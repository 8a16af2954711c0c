// Stand-in for StartApp's splash settings: keeps the app name and logo that
// StartAppAd.showSplash draws; the theme is accepted and not used.
package com.startapp.android.publish.ads.splash;

public class SplashConfig {
    public enum Theme {
        OCEAN
    }

    private String appName;
    private int logo;

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public SplashConfig setLogo(int logo) {
        this.logo = logo;
        return this;
    }

    // Read by StartAppAd.showSplash, which lives in another package.
    public String getAppName() {
        return appName;
    }

    // Read by StartAppAd.showSplash, which lives in another package.
    public int getLogo() {
        return logo;
    }
}
