/*
 * RxJava mapping function that casts each incoming item to AdSchema and returns the bound
 * AdConfig's loadIdentities Observable for it; an item of another type throws ClassCastException.
 */
package com.solvefen.adpps.unity;

import io.reactivex.functions.Function;

final class IdentityLoadFunction implements Function {
    private final AdConfig adConfig;

    private IdentityLoadFunction(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    public final Object apply(Object obj) {
        return this.adConfig.loadIdentities((AdSchema) obj);
    }

    public static Function create(AdConfig adConfig) {
        return new IdentityLoadFunction(adConfig);
    }
}
