package com.solvefen.adpps.unity;

import io.reactivex.functions.Predicate;

/**
 * Passes a schema only when settings.enableBanner is true. Every item must be an AdSchema.
 */
final class EnabledIdentityFilter implements Predicate {
    private static final EnabledIdentityFilter INSTANCE = new EnabledIdentityFilter();

    private EnabledIdentityFilter() {
    }

    @Override
    public final boolean test(Object obj) {
        return ((AdSchema) obj).settings.enableBanner;
    }

    public static Predicate getInstance() {
        return INSTANCE;
    }
}
