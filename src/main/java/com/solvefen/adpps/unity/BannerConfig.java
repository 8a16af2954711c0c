/*
 * Gson entry naming one banner network and its position in PubBanner. compareTo sorts entries by
 * order, and getIdentity turns the name into a new ad identity object by matching it against each
 * known identity's adUnitId.
 */
package com.solvefen.adpps.unity;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

public class BannerConfig implements Comparable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("order")
    private Integer order;

    public BannerConfig(String name, Integer order) {
        this.name = name;
        this.order = order;
    }

    /**
     * Example: admob with order 1 against startapp with order 2 gives a negative result, so admob
     * sorts first; a non-BannerConfig counts as equal, and a null order throws.
     */
    @Override
    public int compareTo(Object o) {
        if (o instanceof BannerConfig) {
            BannerConfig that = (BannerConfig) o;
            return this.order.compareTo(that.order);
        }
        return 0;
    }

    /**
     * Regresa el identity correspondiente a la configuración, en caso que
     * ningún identity coincida con el nombre, regresará nulo.
     * @return Retorna el AdIdentity correspondiente a la configuración
     */
    @Nullable
    public final AdIdentity getIdentity() {
        // Cargando todos los identities disponibles
        try {
            // Fresh identity objects are built on every call; the first whose adUnitId equals name
            // is returned, so the earlier entry wins on a shared id. The match is case-sensitive
            // and a null name returns null.
            AdIdentity[] identities = new AdIdentity[]{
                    new AdMobIdentity(),
                    new TappxIdentity(),
                    new StartAppAdapter(),
                    new StartAppSplashAd(),
                    new AppNextIdentity(),
                    new TappxInterstitialAdapter()
            };
            for (AdIdentity identity : identities) {
                if (identity.adUnitId.equals(this.name)) {
                    return identity;
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
        return null;
    }
}
