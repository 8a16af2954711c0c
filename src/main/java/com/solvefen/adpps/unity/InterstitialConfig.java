package com.solvefen.adpps.unity;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.util.LogUtils;

/**
 * Sorting relies on order being non-null; Integer.compareTo throws on a null order.
 */
public class InterstitialConfig implements Comparable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("order")
    private Integer order;

    public InterstitialConfig(String name, Integer order) {
        this.name = name;
        this.order = order;
    }

    /**
     * Comparador de interstitial, compara por el valor de order contra cualquier
     * objeto de clase InterstitialConfig
     * @param o Objeto a comparar
     * @return Resultado de comparar los valores de order como Integer, o 0
     */
    @Override
    public int compareTo(Object o) {
        if (o == null) {
            return 0;
        }
        if (o instanceof InterstitialConfig) {
            InterstitialConfig that = (InterstitialConfig) o;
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
            // Builds new identities on every call, so each returned identity is a new object.
            AdIdentity[] identities = new AdIdentity[]{
                    new AdMobIdentity(),
                    new TappxIdentity(),
                    new StartAppAdapter(),
                    new StartAppSplashAd(),
                    new AppNextIdentity(),
                    new TappxInterstitialAdapter()
            };
            for (AdIdentity identity : identities) {
                // A name with no identity whose adUnitId matches yields null, and callers must
                // handle that.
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
