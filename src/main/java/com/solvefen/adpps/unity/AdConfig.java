/*
 * Holds banner configuration for the ad layer and resolves the provider settings object the host
 * app declares. loadIdentities turns an AdSchema into a sorted list of ad identities inside an
 * Observable, and other stream steps read context and replace container. The settings getters go
 * through newSettingsInstance, which builds the class named by the Register annotation on the
 * application class; callers narrow the result with instanceof. Errors go to the LogUtils listener
 * when one is set and end as empty lists, null or a plain Object instead of being thrown.
 */
package com.solvefen.adpps.unity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;

import com.google.gson.GsonBuilder;
import com.solvefen.adpps.unity.Identity.AdIdentity;
import com.solvefen.adpps.unity.event.Register;
import com.solvefen.adpps.unity.external.ExtCodes;
import com.solvefen.adpps.unity.settings.models.IAdMob;
import com.solvefen.adpps.unity.settings.models.IStartApp;
import com.solvefen.adpps.unity.util.LogUtils;

import io.reactivex.Observable;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.IOUtils;

public class AdConfig {
    @Nullable
    static AdConfig instance;
    Context context;
    LinearLayout container;
    /**
     * Banners from the last schema passed to loadIdentities; starts as an empty list.
     */
    private List<BannerConfig> banners = null;

    AdConfig(@NonNull Context context) {
        this.context = context;
        if (this.container == null) {
            this.container = new LinearLayout(context);
        }
        if (this.banners == null) {
            this.banners = new ArrayList<>();
        }
    }

    /**
     * True only for a non-null context whose active network exists and is connected; otherwise
     * false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the schema's own banner list, sorts it in place by BannerConfig's natural order and
     * gathers each non-null identity in that order. A null schema, a null or empty list, or any
     * exception yields an Observable of an empty list, never null. Example: sorted banners with
     * identities admob, null, appnext give [admob, appnext].
     */
    final Observable<List<AdIdentity>> loadIdentities(AdSchema adSchema) {
        try {
            if (adSchema != null) {
                this.banners = adSchema.banners;
                if (this.banners != null && !this.banners.isEmpty()) {
                    Collections.sort(this.banners);
                    List<AdIdentity> identityList = new ArrayList<>();
                    for (BannerConfig bannerConfig : this.banners) {
                        AdIdentity identity = bannerConfig.getIdentity();
                        if (identity != null) {
                            identityList.add(identity);
                        }
                    }
                    return Observable.just(identityList);
                }
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
        return Observable.just(new ArrayList<AdIdentity>());
    }

    @Nullable
    public static ApiKeys loadExtSettings(Context context) {
        ApiKeys apiKeys = null;
        // Reads the asset extSettings as UTF-8 JSON and closes it. A missing asset or bad JSON is
        // logged and the method returns null.
        try (InputStream in = context.getAssets().open("extSettings")) {
            String json = IOUtils.toString(in, Charset.forName("UTF-8"));
            if (json != null) {
                // Pretty printing affects only Gson's output, so it does not change how this JSON
                // is parsed.
                apiKeys = new GsonBuilder().setPrettyPrinting().create().fromJson(json, ApiKeys.class);
            }
        } catch (Exception e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
        }
        return apiKeys;
    }

    @Nullable
    public static IStartApp getStartApp(Context context) {
        Object settings = newSettingsInstance(context);
        if (settings instanceof IStartApp) {
            return (IStartApp) settings;
        }
        return null;
    }

    @Nullable
    public static IAdMob getAdMob(Context context) {
        Object settings = newSettingsInstance(context);
        if (settings instanceof IAdMob) {
            return (IAdMob) settings;
        }
        return null;
    }

    /**
     * Instantiates the class named in the application class's Register annotation: ExtCodes gets
     * the context, any other class its no-argument constructor. A reflection failure returns a
     * bare Object, which matches no settings interface, so getAdMob and getStartApp then return
     * null.
     */
    public static Object newSettingsInstance(Context context) {
        Class<?> clazz = getRegisterAnnotation(context).clazz();
        try {
            return clazz == ExtCodes.class ? new ExtCodes(context) : clazz.newInstance();
        } catch (InstantiationException e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            return new Object();
        } catch (IllegalAccessException e) {
            if (LogUtils.getInstance().getListener() != null) {
                LogUtils.getInstance().getListener().onLog(e);
            }
            return new Object();
        }
    }

    static Register getRegisterAnnotation(Context context) {
        return context.getApplicationContext().getClass().getAnnotation(Register.class);
    }
}
